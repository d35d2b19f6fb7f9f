/*
 * Gson reads a store's catalogue answer into one object with four independent lists: categories,
 * banners, payment methods and weight factors. Categories nest their products, and products nest
 * option groups whose options nest one level further. FormasPago, Categoriasproducto and Opcione
 * also hold fields the client writes after parsing: a selection flag or a chosen quantity. A
 * screen can therefore keep its choices in the same objects it shows.
 */
package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a store's catalogue: its product categories with their products, its banners, its
 * payment methods and its weight factors.
 */
public class JSON_Productos {
    @SerializedName("categoriasproductos")
    @Expose
    private List<Categoriasproducto> categoriasproductos = null;
    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;
    @SerializedName("formasPago")
    @Expose
    private List<FormasPago> formasPago = null;
    @SerializedName("factorPesos")
    @Expose
    private List<FactorPeso> factorPesos = null;

    public List<Categoriasproducto> getCategoriasproductos() {
        return categoriasproductos;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public List<FormasPago> getFormasPago() {
        return formasPago;
    }

    public List<FactorPeso> getFactorPesos() {
        return factorPesos;
    }

    public static class Categoriasproducto {
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("productos")
        @Expose
        private List<Producto> productos = null;
        boolean seleccionado;

        public String getNombre() {
            return nombre;
        }

        public List<Producto> getProductos() {
            return productos;
        }

        public boolean isSeleccionado() {
            return seleccionado;
        }

        public void setSeleccionado(boolean seleccionado) {
            this.seleccionado = seleccionado;
        }
    }

    public static class Producto {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("detalle")
        @Expose
        private String detalle;
        /**
         * Boxed, so a product without a price reads as null. The primitive peso below reads as 0.0
         * instead.
         */
        @SerializedName("precio")
        @Expose
        private Double precio;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        /**
         * Primitive double: a missing peso parses to 0.0, never null.
         */
        @SerializedName("peso")
        @Expose
        private double peso;
        @SerializedName("link")
        @Expose
        private String link;
        /**
         * Null when the product has no option groups; callers must check before looping.
         */
        @SerializedName("obligatoriosextras")
        @Expose
        private List<Obligatoriosextra> obligatoriosextras = null;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getDetalle() {
            return detalle;
        }

        public Double getPrecio() {
            return precio;
        }

        public String getImagen() {
            return imagen;
        }

        public double getPeso() {
            return peso;
        }

        public String getLink() {
            return link;
        }

        public List<Obligatoriosextra> getObligatoriosextras() {
            return obligatoriosextras;
        }
    }

    public static class Banner {
        @SerializedName("banner")
        @Expose
        private String banner;

        public String getBanner() {
            return banner;
        }
    }

    public static class FormasPago {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("detalle")
        @Expose
        private String detalle;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        /**
         * Mapped from the snake_case key is_pasarela; kept as a boxed Integer, so it can be null
         * as well as a number.
         */
        @SerializedName("is_pasarela")
        @Expose
        private Integer isPasarela;
        /**
         * Same as the category flag: starts false and is written only by setSeleccionado or a
         * same-named key.
         */
        boolean seleccionado;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getDetalle() {
            return detalle;
        }

        public String getImagen() {
            return imagen;
        }

        public Integer getIsPasarela() {
            return isPasarela;
        }

        public boolean isSeleccionado() {
            return seleccionado;
        }

        public void setSeleccionado(boolean seleccionado) {
            this.seleccionado = seleccionado;
        }
    }

    /**
     * One pair of numbers from the factorPesos list, a weight and its factor; both are primitives,
     * so absent keys read as 0.0.
     */
    public static class FactorPeso {
        @SerializedName("peso")
        @Expose
        private double peso;
        @SerializedName("factor")
        @Expose
        private double factor;

        public double getPeso() {
            return peso;
        }

        public double getFactor() {
            return factor;
        }
    }

    /**
     * A group of options of a product: obligatorio 1 means one option must be chosen, otherwise the
     * options are extras.
     */
    public static class Obligatoriosextra {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("obligatorio")
        @Expose
        private Integer obligatorio;
        @SerializedName("opciones")
        @Expose
        private List<Opcione> opciones = null;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public Integer getObligatorio() {
            return obligatorio;
        }

        public List<Opcione> getOpciones() {
            return opciones;
        }
    }

    /**
     * One option of a group; cantidad is how many of it the client chose.
     */
    public static class Opcione {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        /**
         * Primitive, so an option with no price counts as 0.0.
         */
        @SerializedName("precio")
        @Expose
        private double precio;
        int cantidad;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public double getPrecio() {
            return precio;
        }

        public int getCantidad() {
            return cantidad;
        }

        public void setCantidad(int cantidad) {
            this.cantidad = cantidad;
        }
    }
}
