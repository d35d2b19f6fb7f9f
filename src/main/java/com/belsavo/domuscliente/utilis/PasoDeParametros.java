package com.belsavo.domuscliente.utilis;

import com.belsavo.domuscliente.json.JSON_EstadosPedido;
import com.belsavo.domuscliente.json.JSON_Productos;

import java.util.ArrayList;
import java.util.List;

/**
 * Values one screen hands to the next.
 */
public class PasoDeParametros {
    /** The store opened in Comercio or ComercioLink. */
    public static ModelComercio modelComercio;
    /** The product Producto shows. */
    public static JSON_Productos.Producto producto;
    /** False for a closed store: its products can only be looked at. */
    public static boolean agregarCarrito;
    public static boolean formaPagoAlreadySelected;
    public static List<JSON_Productos.FormasPago> listFormasDePago = new ArrayList<>();
    public static List<JSON_Productos.FactorPeso> factorPesoList;
    /** Ids of the store categories the search is limited to; empty for all. */
    public static List<Integer> listCategorias = new ArrayList<>();
    public static JSON_EstadosPedido json_estadosPedido;
    public static int posMetodoPAGO;
    /** Set when an order in progress is opened from the menu's list. */
    public static boolean direccionesListaMenu;
}
