/*
 * Gson reads a JSON object with a single "comercio" key into Comercio, and each field maps to the
 * key named in its @SerializedName. The categories, banners, payment methods and factorPesos reuse
 * the JSON_Productos types, so the category list can go straight into
 * AdapterProductosHorizontalVertical. Apart from setFavorito there are no setters, so the object
 * does not change after parsing except for its favourite flag. Boxed Integer, Double and Boolean
 * fields stay null when the response leaves a key out, but the two primitive double fields default
 * to 0.0.
 */
package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a store found by its link, with its whole catalogue.
 */
public class JSON_ComercioLink {
    /**
     * This field is null when the response has no "comercio" key.
     */
    @SerializedName("comercio")
    @Expose
    private Comercio comercio;

    public Comercio getComercio() {
        return comercio;
    }

    /**
     * Holds the store's settings and its catalogue in one object. Every number is boxed except
     * monto_minimo_promo and descuento_envio.
     */
    public static class Comercio {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("tiempoaproximado")
        @Expose
        private Integer tiempoaproximado;
        @SerializedName("tiempoespera")
        @Expose
        private Integer tiempoespera;
        /**
         * precio and the other Double fields stay null when their key is missing. Unboxing
         * getPrecio() into a double then throws a NullPointerException.
         */
        @SerializedName("precio")
        @Expose
        private Double precio;
        @SerializedName("preciominimopedido")
        @Expose
        private Double preciominimopedido;
        @SerializedName("pagoporpunto")
        @Expose
        private Integer pagoporpunto;
        @SerializedName("preciofactor")
        @Expose
        private Double preciofactor;
        @SerializedName("nombrefactor")
        @Expose
        private String nombrefactor;
        /**
         * Latitude and longitude arrive as strings, so a map has to parse them into numbers first.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;
        /**
         * This is the only field that has a setter, so the screen can flip the favourite state
         * without parsing the store again.
         */
        @SerializedName("favorito")
        @Expose
        private Boolean favorito;
        @SerializedName("tiempoparabrir")
        @Expose
        private String tiempoparabrir;
        @SerializedName("tiempoqueabre")
        @Expose
        private String tiempoqueabre;
        @SerializedName("cerradoporhoy")
        @Expose
        private Integer cerradoporhoy;
        @SerializedName("estado")
        @Expose
        private String estado;
        @SerializedName("max_envio_puntos")
        @Expose
        private Double max_envio_puntos;
        @SerializedName("link")
        @Expose
        private String link;
        /**
         * Because this is a primitive double, a missing key leaves 0.0, and neither its getter nor
         * descuento_envio's getter can return null.
         */
        @SerializedName("monto_minimo_promo")
        @Expose
        private double monto_minimo_promo;
        @SerializedName("descuento_envio")
        @Expose
        private double descuento_envio;
        @SerializedName("recoger_pedido")
        @Expose
        private Integer recoger_pedido;
        @SerializedName("envio_gratis")
        @Expose
        private Integer envio_gratis;
        @SerializedName("maximo_productos")
        @Expose
        private Integer maximo_productos;
        @SerializedName("emite_factura")
        @Expose
        private Integer emite_factura;
        @SerializedName("con_tarjeta")
        @Expose
        private Integer con_tarjeta;
        /**
         * These four lists are null, not empty, when the key is missing.
         * AdapterProductosHorizontalVertical draws a null category list as zero cards.
         */
        @SerializedName("categoriasproductos")
        @Expose
        private List<JSON_Productos.Categoriasproducto> categoriasproductos;
        @SerializedName("banners")
        @Expose
        private List<JSON_Productos.Banner> banners;
        @SerializedName("formasPago")
        @Expose
        private List<JSON_Productos.FormasPago> formasPago;
        @SerializedName("factorPesos")
        @Expose
        private List<JSON_Productos.FactorPeso> factorPesos;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getImagen() {
            return imagen;
        }

        public Integer getTiempoaproximado() {
            return tiempoaproximado;
        }

        public Integer getTiempoespera() {
            return tiempoespera;
        }

        public Double getPrecio() {
            return precio;
        }

        public Double getPreciominimopedido() {
            return preciominimopedido;
        }

        public Integer getPagoporpunto() {
            return pagoporpunto;
        }

        public Double getPreciofactor() {
            return preciofactor;
        }

        public String getNombrefactor() {
            return nombrefactor;
        }

        public String getLatitud() {
            return latitud;
        }

        public String getLongitud() {
            return longitud;
        }

        public Boolean getFavorito() {
            return favorito;
        }

        public void setFavorito(Boolean favorito) {
            this.favorito = favorito;
        }

        public String getTiempoparabrir() {
            return tiempoparabrir;
        }

        public String getTiempoqueabre() {
            return tiempoqueabre;
        }

        public Integer getCerradoporhoy() {
            return cerradoporhoy;
        }

        public String getEstado() {
            return estado;
        }

        public Double getMax_envio_puntos() {
            return max_envio_puntos;
        }

        /**
         * Another name for getMax_envio_puntos that returns the same value.
         */
        public Double getMaxEnvioPuntos() {
            return getMax_envio_puntos();
        }

        public String getLink() {
            return link;
        }

        public double getMonto_minimo_promo() {
            return monto_minimo_promo;
        }

        public double getDescuento_envio() {
            return descuento_envio;
        }

        public Integer getRecoger_pedido() {
            return recoger_pedido;
        }

        public Integer getEnvio_gratis() {
            return envio_gratis;
        }

        public Integer getMaximo_productos() {
            return maximo_productos;
        }

        /**
         * Returns the emite_factura value; getConTarjeta does the same for con_tarjeta.
         */
        public Integer getEmiteFactura() {
            return emite_factura;
        }

        public Integer getConTarjeta() {
            return con_tarjeta;
        }

        /**
         * Returns the parsed list itself, so a change made through it is seen by every holder of
         * this Comercio.
         */
        public List<JSON_Productos.Categoriasproducto> getCategoriasproductos() {
            return categoriasproductos;
        }

        public List<JSON_Productos.Banner> getBanners() {
            return banners;
        }

        public List<JSON_Productos.FormasPago> getFormasPago() {
            return formasPago;
        }

        public List<JSON_Productos.FactorPeso> getFactorPesos() {
            return factorPesos;
        }
    }
}
