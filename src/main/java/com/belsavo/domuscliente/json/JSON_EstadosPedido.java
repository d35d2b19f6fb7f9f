/*
 * Gson maps an order response onto this class and its four nested static types: Tiempo, Estado,
 * Conductor and Linea. None of them has a setter, so each stays as parsed. Store and driver
 * coordinates are kept as strings, and the store's phone is kept as a country code and a number in
 * separate fields. Boxed numbers and Booleans are null when a key is missing.
 */
package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of an order: its store, amounts, times, lines, states and driver.
 */
public class JSON_EstadosPedido {
    /**
     * The id is an Integer, so unboxing it into an int throws when the response has no "idpedido".
     */
    @SerializedName("idpedido")
    @Expose
    private Integer idpedido;
    @SerializedName("nombrecomercio")
    @Expose
    private String nombrecomercio;
    @SerializedName("imagencomercio")
    @Expose
    private String imagencomercio;
    @SerializedName("latitudcomercio")
    @Expose
    private String latitudcomercio;
    @SerializedName("longitudcomercio")
    @Expose
    private String longitudcomercio;
    /**
     * The country code and the number stay as two strings, and nothing here joins them into one
     * dialable string.
     */
    @SerializedName("codigopaistelefonocomercio")
    @Expose
    private String codigopaistelefonocomercio;
    @SerializedName("telefonocomercio")
    @Expose
    private String telefonocomercio;
    @SerializedName("tipopago")
    @Expose
    private String tipopago;
    /**
     * total is taken from the response as given; nothing here adds up the montos of the lineas or
     * checks them against it.
     */
    @SerializedName("total")
    @Expose
    private Double total;
    @SerializedName("tiempo")
    @Expose
    private Tiempo tiempo;
    /**
     * The date is kept as the raw string from the response, with no parsing.
     */
    @SerializedName("fecha")
    @Expose
    private String fecha;
    @SerializedName("lineas")
    @Expose
    private List<Linea> lineas;
    /**
     * Gson keeps the JSON array order, so the states are read in the order the server sends them.
     * Like lineas, this list is null when its key is missing.
     */
    @SerializedName("estados")
    @Expose
    private List<Estado> estados;
    /**
     * null when the key is missing or holds JSON null.
     */
    @SerializedName("conductor")
    @Expose
    private Conductor conductor;

    public Integer getIdpedido() {
        return idpedido;
    }

    public String getNombrecomercio() {
        return nombrecomercio;
    }

    public String getImagencomercio() {
        return imagencomercio;
    }

    public String getLatitudcomercio() {
        return latitudcomercio;
    }

    public String getLongitudcomercio() {
        return longitudcomercio;
    }

    public String getCodigopaistelefonocomercio() {
        return codigopaistelefonocomercio;
    }

    public String getTelefonocomercio() {
        return telefonocomercio;
    }

    public String getTipopago() {
        return tipopago;
    }

    public Double getTotal() {
        return total;
    }

    public Tiempo getTiempo() {
        return tiempo;
    }

    public String getFecha() {
        return fecha;
    }

    public List<Linea> getLineas() {
        return lineas;
    }

    public List<Estado> getEstados() {
        return estados;
    }

    public Conductor getConductor() {
        return conductor;
    }

    /**
     * Estimated minutes: from tiempoaproximado to tiempoespera.
     */
    public static class Tiempo {
        @SerializedName("tiempoaproximado")
        @Expose
        private Integer tiempoaproximado;
        @SerializedName("tiempoespera")
        @Expose
        private Integer tiempoespera;

        /**
         * Either of the two minute values may be null when its key is missing.
         */
        public Integer getTiempoaproximado() {
            return tiempoaproximado;
        }

        public Integer getTiempoespera() {
            return tiempoespera;
        }
    }

    /**
     * One step of the order; estado is true once it is done, hora is when.
     */
    public static class Estado {
        @SerializedName("titulo")
        @Expose
        private String titulo;
        /**
         * A Boolean, so a missing value is null rather than false, and testing it directly as a
         * boolean throws.
         */
        @SerializedName("estado")
        @Expose
        private Boolean estado;
        /**
         * The time is the raw string from the response; the model does not parse it.
         */
        @SerializedName("hora")
        @Expose
        private String hora;

        public String getTitulo() {
            return titulo;
        }

        public Boolean getEstado() {
            return estado;
        }

        public String getHora() {
            return hora;
        }
    }

    /**
     * The driver of a delivery order.
     */
    public static class Conductor {
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("fotografia")
        @Expose
        private String fotografia;
        @SerializedName("codigopais")
        @Expose
        private String codigopais;
        @SerializedName("telefono")
        @Expose
        private String telefono;
        /**
         * fotografia and imagen_qr are plain strings. The adapters above load images by prefixing
         * Preferencias.getBaseArchivos(), but this model builds no URL.
         */
        @SerializedName("imagen_qr")
        @Expose
        private String imagen_qr;
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;

        public String getNombre() {
            return nombre;
        }

        public String getFotografia() {
            return fotografia;
        }

        public String getCodigopais() {
            return codigopais;
        }

        public String getTelefono() {
            return telefono;
        }

        public String getImagen_qr() {
            return imagen_qr;
        }

        public String getLatitud() {
            // As with the store, the driver's coordinates are strings that must be parsed before
            // use on a map.
            return latitud;
        }

        public String getLongitud() {
            return longitud;
        }
    }

    /**
     * One line of the order: how many, of what, and its amount.
     */
    public static class Linea {
        @SerializedName("cantidad")
        @Expose
        private Integer cantidad;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        /**
         * The amount is taken from the response as given; nothing here multiplies cantidad by a
         * unit price.
         */
        @SerializedName("monto")
        @Expose
        private Double monto;

        public Integer getCantidad() {
            return cantidad;
        }

        public String getNombre() {
            return nombre;
        }

        public Double getMonto() {
            return monto;
        }
    }
}
