/*
 * Holds one Gson-parsed response that pairs a list of commerces with a list of products, each
 * bound to its JSON key through @SerializedName. The getters return the parsed lists as they are,
 * with no copying. Products use the nested static Producto class, which can also carry its own
 * commerce, a list of extra options, a link and a favorite flag. When a key is missing from the
 * JSON, its object field stays null, so both top-level getters can return null instead of an empty
 * list. Producto also has a three-argument constructor for building an item in code, and setters
 * for editing it afterward.
 */
package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_ComercioProducto {
    /**
     * Reuses the commerce type nested in JSON_Comercios, so the fields and getters described there
     * apply to these entries.
     */
    @SerializedName("comercios")
    @Expose
   private List<JSON_Comercios.Comercio> comercios = null;
    @SerializedName("productos")
    @Expose
    private List<Producto> productos = null;

    public List<JSON_Comercios.Comercio> getComercios() {
        return comercios;
    }

    public List<Producto> getProductos() {
        return productos;
    }

    /**
     * Static, so it can be created without an enclosing JSON_ComercioProducto. It has no
     * no-argument constructor, so Gson builds parsed items without running any constructor: the
     * defaults set in the three-argument constructor never apply to them.
     */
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
        @SerializedName("precio")
        @Expose
        private Double precio;
        @SerializedName("preciodescuento")
        @Expose
        private Double preciodescuento;
        /**
         * Integer rather than boolean, so a parsed item holds whatever number the JSON sends, or
         * null when the key is absent. Callers comparing it with an int unbox it, which throws on
         * null.
         */
        @SerializedName("habilitado")
        @Expose
        private Integer habilitado;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("idcategoriaproducto")
        @Expose
        private Integer idcategoriaproducto;
        @SerializedName("eliminado")
        @Expose
        private Integer eliminado;
        @SerializedName("idcomercio")
        @Expose
        private Integer idcomercio;
        /**
         * The element type comes from JSON_Productos. This class only stores and returns the list
         * reference.
         */
        @SerializedName("obligatoriosextras")
        @Expose
        private List<JSON_Productos.Obligatoriosextra> obligatoriosextras = null;
        @SerializedName("link")
        @Expose
        private String link=null;
        @SerializedName("comercio")
        @Expose
         private JSON_Categorias.Comercio comercio=null;
        @SerializedName("es_favorito")
        @Expose
        private Boolean es_favorito=null;

        /**
         * Boxed Boolean, so it is null when the key is absent. setEs_favorito can overwrite the
         * parsed value later.
         */
        public Boolean getEs_favorito() {
            return es_favorito;
        }

        public void setEs_favorito(Boolean es_favorito) {
            this.es_favorito = es_favorito;
        }

        public JSON_Categorias.Comercio getComercio() {
            return comercio;
        }

        public String getLink() {
            return link;
        }

        /**
         * Has no setter, so outside the three-argument constructor, which sets 0.0, the value
         * comes only from parsing.
         */
        public Double getPreciodescuento() {
            return preciodescuento;

        }



        /**
         * Builds a product in code. preciodescuento starts at 0.0 and habilitado at 1, while id,
         * detalle, the category and commerce ids and the lists stay null until their setters run.
         * For example, new Producto("Pan", img, 5.0) gives precio 5.0, preciodescuento 0.0 and
         * habilitado 1.
         */
        public Producto(String nombre, String imagen, Double precio) {
            this.precio = precio;
            this.preciodescuento = 0.0;
            this.nombre = nombre;
            this.imagen = imagen;
            this.habilitado = 1;
        }
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public String getDetalle() {
            return detalle;
        }

        public void setDetalle(String detalle) {
            this.detalle = detalle;
        }

        public Double getPrecio() {
            return precio;
        }

        public void setPrecio(Double precio) {
            this.precio = precio;
        }

        public Integer getHabilitado() {
            return habilitado;
        }

        public void setHabilitado(Integer habilitado) {
            this.habilitado = habilitado;
        }

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public Integer getIdcategoriaproducto() {
            return idcategoriaproducto;
        }

        public void setIdcategoriaproducto(Integer idcategoriaproducto) {
            this.idcategoriaproducto = idcategoriaproducto;
        }

        public Integer getEliminado() {
            return eliminado;
        }

        public void setEliminado(Integer eliminado) {
            this.eliminado = eliminado;
        }

        public Integer getIdcomercio() {
            return idcomercio;
        }

        public void setIdcomercio(Integer idcomercio) {
            this.idcomercio = idcomercio;
        }

        public List<JSON_Productos.Obligatoriosextra> getObligatoriosextras() {
            return obligatoriosextras;
        }

        public void setObligatoriosextras(List<JSON_Productos.Obligatoriosextra> obligatoriosextras) {
            this.obligatoriosextras = obligatoriosextras;
        }

        /**
         * Concatenates every field, including the nested list and commerce through their own
         * toString. Null fields print as null, so a product without a name shows nombre='null'.
         */
        @Override
        public String toString() {
            return "Producto{" +
                    "id=" + id +
                    ", nombre='" + nombre + '\'' +
                    ", detalle='" + detalle + '\'' +
                    ", precio=" + precio +
                    ", preciodescuento=" + preciodescuento +
                    ", habilitado=" + habilitado +
                    ", imagen='" + imagen + '\'' +
                    ", idcategoriaproducto=" + idcategoriaproducto +
                    ", eliminado=" + eliminado +
                    ", idcomercio=" + idcomercio +
                    ", obligatoriosextras=" + obligatoriosextras +
                    ", link='" + link + '\'' +
                    ", comercio=" + comercio +
                    ", es_favorito=" + es_favorito +
                    '}';
        }
    }
}
