package com.belsavo.domuscliente.interfaces;

/**
 * Lets the category chips of a store filter its product list.
 */
public interface InterfaceCategoriasProductos {
    void filtrarCategoria(String categoria);

    void filtrarCategoriaProducto(String busqueda);
}
