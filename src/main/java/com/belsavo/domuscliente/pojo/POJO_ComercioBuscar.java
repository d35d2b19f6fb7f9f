package com.belsavo.domuscliente.pojo;

import java.util.List;

/**
 * Body of the search: the client, the saved point, the term ("" for everything) and the selected
 * store categories.
 */
public class POJO_ComercioBuscar {
    int idcliente;
    String latitud;
    String longitud;
    String buscar;
    List<Integer> categorias;

    public POJO_ComercioBuscar(int idcliente, String latitud, String longitud, String buscar, List<Integer> categorias) {
        this.idcliente = idcliente;
        this.latitud = latitud;
        this.longitud = longitud;
        this.buscar = buscar;
        this.categorias = categorias;
    }

    @Override
    public String toString() {
        return "POJO_ComercioBuscar{" +
                "idcliente=" + idcliente +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", buscar='" + buscar + '\'' +
                ", categorias=" + categorias +
                '}';
    }
}
