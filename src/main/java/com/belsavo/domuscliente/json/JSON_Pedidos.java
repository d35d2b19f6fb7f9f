/*
 * Gson reads the order history into a wrapper whose single list holds one Pedido per order. Each
 * entry has the store's name and image, the address, the order's date and time and its state name,
 * all as plain text copied from the answer.
 */
package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the client's orders.
 */
public class JSON_Pedidos {
    @SerializedName("pedidos")
    @Expose
    private List<Pedido> pedidos;

    public List<Pedido> getPedidos() {
        return pedidos;
    }

    /**
     * One order as the history lists it; encurso is true while it is not finished.
     */
    public static class Pedido {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombrecomercio")
        @Expose
        private String nombrecomercio;
        @SerializedName("imagencomercio")
        @Expose
        private String imagencomercio;
        @SerializedName("direccion")
        @Expose
        private String direccion;
        /**
         * Date and time stay as two separate strings, as the answer sends them; nothing here joins
         * or parses them.
         */
        @SerializedName("fecha")
        @Expose
        private String fecha;
        @SerializedName("hora")
        @Expose
        private String hora;
        @SerializedName("nombreestadopedido")
        @Expose
        private String nombreestadopedido;
        /**
         * A primitive boolean, so a missing key reads as false rather than null.
         */
        @SerializedName("encurso")
        @Expose
        private boolean encurso;

        public Integer getId() {
            return id;
        }

        public String getNombrecomercio() {
            return nombrecomercio;
        }

        public String getImagencomercio() {
            return imagencomercio;
        }

        public String getDireccion() {
            return direccion;
        }

        public String getFecha() {
            return fecha;
        }

        public String getHora() {
            return hora;
        }

        public String getNombreestadopedido() {
            return nombreestadopedido;
        }

        public boolean isEncurso() {
            return encurso;
        }
    }
}
