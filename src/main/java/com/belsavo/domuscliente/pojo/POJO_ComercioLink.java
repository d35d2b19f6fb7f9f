package com.belsavo.domuscliente.pojo;

/**
 * Body of the link lookup: the client, the saved point, the store's link and the product's link
 * ("" when the link names only the store).
 */
public class POJO_ComercioLink {
    int idcliente;
    String latitud;
    String longitud;
    String comercio;
    String producto;

    public POJO_ComercioLink(int idcliente, String latitud, String longitud, String comercio, String producto) {
        this.idcliente = idcliente;
        this.latitud = latitud;
        this.longitud = longitud;
        this.comercio = comercio;
        this.producto = producto;
    }

    @Override
    public String toString() {
        return "POJO_ComercioLink{" +
                "idcliente=" + idcliente +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", comercio='" + comercio + '\'' +
                ", producto='" + producto + '\'' +
                '}';
    }
}
