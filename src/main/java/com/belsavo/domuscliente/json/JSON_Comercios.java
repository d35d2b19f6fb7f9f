/*
 * Models a Gson-parsed answer that lists commerce categories and commerces, each list bound to its
 * JSON key through @SerializedName and reached through getter and setter pairs. Both element types
 * are non-static inner classes, so any instance made with new belongs to an enclosing
 * JSON_Comercios object. Categoriascomercio adds a local seleccionado flag beside its parsed
 * fields. Comercio mixes boxed Integer and Boolean fields, which stay null when their key is
 * absent, with primitive double and int fields, which fall back to 0. It also offers compare,
 * which orders two commerces by precio.
 */
package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.util.List;

public class JSON_Comercios {
    @SerializedName("categoriascomercios")
    @Expose
    private List<Categoriascomercio> categoriascomercios = null;
    @SerializedName("comercios")
    @Expose
    private List<Comercio> comercios = null;

    public List<Categoriascomercio> getCategoriascomercios() {
        return categoriascomercios;
    }

    public void setCategoriascomercios(List<Categoriascomercio> categoriascomercios) {
        this.categoriascomercios = categoriascomercios;
    }

    public List<Comercio> getComercios() {
        return comercios;
    }

    /**
     * Stores the given reference as is, so later changes to that list show through getComercios.
     */
    public void setComercios(List<Comercio> comercios) {
        this.comercios = comercios;
    }
    /**
     * Inner class: code outside JSON_Comercios has to create it as outer.new Categoriascomercio(),
     * and each such instance keeps a reference to that outer object.
     */
    public  class Categoriascomercio {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("nombrecategoriaciudad")
        @Expose
        private String nombrecategoriaciudad;
        boolean seleccionado;

        public boolean isSeleccionado() {
            return seleccionado;
        }

        public void setSeleccionado(boolean seleccionado) {
            this.seleccionado = seleccionado;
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

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public String getNombrecategoriaciudad() {
            return nombrecategoriaciudad;
        }

        public void setNombrecategoriaciudad(String nombrecategoriaciudad) {
            this.nombrecategoriaciudad = nombrecategoriaciudad;
        }

    }

    /**
     * Inner class like Categoriascomercio. The same commerce shape is the element type of
     * JSON_ComercioProducto's commerce list.
     */
    public  class Comercio {
        /**
         * Boxed Integer fields like this one are null when the key is missing. Unboxing them then
         * throws NullPointerException, for example in getEnvio_gratis() == 1.
         */
        @SerializedName("envio_gratis")
        @Expose
        private Integer envio_gratis;
        @SerializedName("maximo_productos")
        @Expose
        private Integer maximo_productos;
        /**
         * Primitive double: a missing key leaves 0.0, so a real 0.0 can't be told apart from an
         * absent value.
         */
        @SerializedName("monto_minimo_promo")
        @Expose
        private double monto_minimo_promo;
          @SerializedName("descuento_envio")
        @Expose
        private double descuento_envio;
          @SerializedName("porcentaje_descuento")
        @Expose
        private Integer porcentaje_descuento;
          /**
           * Primitive int, unlike the other integer fields here, so getCon_tarjeta returns 0
           * rather than null when the key is absent.
           */
          @SerializedName("con_tarjeta")
        @Expose
        private int con_tarjeta;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("razonsocial")
        @Expose
        private String razonsocial;
        @SerializedName("nit")
        @Expose
        private String nit;

        @SerializedName("emite_factura")
        @Expose
        private Integer emite_factura;
        @SerializedName("direccion")
        @Expose
        private String direccion;
        @SerializedName("codigopaistelefono")
        @Expose
        private String codigopaistelefono;
        /**
         * BigInteger holds a phone number of any length as digits. Gson reads it from a JSON
         * number or a numeric string, and a non-numeric value makes parsing fail. Leading zeros
         * are not kept.
         */
        @SerializedName("telefono")
        @Expose
        private BigInteger telefono;
        /**
         * Coordinates are kept as text. Callers must parse them into numbers themselves, so a
         * malformed value only fails at that point.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;

        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("imagenportada")
        @Expose
        private String imagenportada;
        @SerializedName("descripcioncategoriacomercio")
        @Expose
        private String descripcioncategoriacomercio;
        @SerializedName("imagencategoriaciudad")
        @Expose
        private String imagencategoriaciudad;

        @SerializedName("cantidadopinicion")
        @Expose
        private Integer cantidadopinicion;
        /**
         * Integer, so a fractional average such as 4.5 in the JSON can't be read as an int and
         * makes Gson's parsing fail. A missing key leaves null.
         */
        @SerializedName("promedioopinion")
        @Expose
        private Integer promedioopinion;
        @SerializedName("destacado")
        @Expose
        private Integer destacado;
        @SerializedName("orden")
        @Expose
        private Integer orden;
        @SerializedName("estado")
        @Expose
        private String estado;
        @SerializedName("tiempoparabrir")
        @Expose
        private String tiempoparabrir;
        @SerializedName("tiempoqueabre")
        @Expose
        private String tiempoqueabre;
        @SerializedName("habilitado")
        @Expose
        private Integer habilitado;
        @SerializedName("cerradoporhoy")
        @Expose
        private Integer cerradoporhoy;
        /**
         * preciominimopedido, preciofactor and precio are primitives, so a commerce without these
         * keys reports 0.0 for them.
         */
        @SerializedName("preciominimopedido")
        @Expose
        private double preciominimopedido;
        @SerializedName("preciofactor")
        @Expose
        private double preciofactor;
        @SerializedName("nombrefactor")
        @Expose
        private String nombrefactor;
        @SerializedName("nuevo")
        @Expose
        private Integer nuevo;
        /**
         * Boxed Boolean, so it is null when the key is absent. Unboxing it directly in a condition
         * throws NullPointerException.
         */
        @SerializedName("favorito")
        @Expose
        private Boolean favorito;
        @SerializedName("nombrecategoriaciudad")
        @Expose
        private String nombrecategoriaciudad;
        @SerializedName("distancia")
        @Expose
        private Integer distancia;
        @SerializedName("tiempoaproximado")
        @Expose
        private Integer tiempoaproximado;
        @SerializedName("precio")
        @Expose
        private double precio;
        @SerializedName("tiempoespera")
        @Expose
        private Integer tiempoespera;
         @SerializedName("recoger_pedido")
        @Expose
        private Integer recoger_pedido;
        @SerializedName("max_envio_puntos")
        @Expose
        private double max_envio_puntos;

        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("pagoporpunto")
        @Expose
        private Integer pagoporpunto;

        /**
         * The getters from here through getPagoporpunto have no setters, so their values come only
         * from the parsed JSON.
         */
        public double getMax_envio_puntos() {
            return max_envio_puntos;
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

        public double getMonto_minimo_promo() {
            return monto_minimo_promo;
        }

        public double getDescuento_envio() {
            return descuento_envio;
        }

        public Integer getPorcentaje_descuento() {
            return porcentaje_descuento;
        }

        public String getLink() {
            return link;
        }

        public int getCon_tarjeta() {
            return con_tarjeta;
        }

        public Integer getEmite_factura() {
            return emite_factura;
        }

        public double getPreciofactor() {
            return preciofactor;
        }

        public String getNombrefactor() {
            return nombrefactor;
        }

        public Integer getPagoporpunto() {
            return pagoporpunto;
        }

        /**
         * One of the primitive fields with a setter. It takes a double, unlike setPrecio below,
         * which takes an Integer.
         */
        public double getPreciominimopedido() {
            return preciominimopedido;
        }

        public void setPreciominimopedido(double preciominimopedido) {
            this.preciominimopedido = preciominimopedido;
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

        public String getRazonsocial() {
            return razonsocial;
        }

        public void setRazonsocial(String razonsocial) {
            this.razonsocial = razonsocial;
        }

        public String getNit() {
            return nit;
        }

        public void setNit(String nit) {
            this.nit = nit;
        }

        public String getDireccion() {
            return direccion;
        }

        public void setDireccion(String direccion) {
            this.direccion = direccion;
        }

        public String getCodigopaistelefono() {
            return codigopaistelefono;
        }

        public void setCodigopaistelefono(String codigopaistelefono) {
            this.codigopaistelefono = codigopaistelefono;
        }

        public BigInteger getTelefono() {
            return telefono;
        }

        public void setTelefono(BigInteger telefono) {
            this.telefono = telefono;
        }

        public String getLatitud() {
            return latitud;
        }

        public void setLatitud(String latitud) {
            this.latitud = latitud;
        }

        public String getLongitud() {
            return longitud;
        }

        public void setLongitud(String longitud) {
            this.longitud = longitud;
        }

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public String getImagenportada() {
            return imagenportada;
        }

        public void setImagenportada(String imagenportada) {
            this.imagenportada = imagenportada;
        }

        public String getDescripcioncategoriacomercio() {
            return descripcioncategoriacomercio;
        }

        public void setDescripcioncategoriacomercio(String descripcioncategoriacomercio) {
            this.descripcioncategoriacomercio = descripcioncategoriacomercio;
        }

        public String getImagencategoriaciudad() {
            return imagencategoriaciudad;
        }

        public void setImagencategoriaciudad(String imagencategoriaciudad) {
            this.imagencategoriaciudad = imagencategoriaciudad;
        }

        public Integer getCantidadopinicion() {
            return cantidadopinicion;
        }

        public void setCantidadopinicion(Integer cantidadopinicion) {
            this.cantidadopinicion = cantidadopinicion;
        }

        public Integer getPromedioopinion() {
            return promedioopinion;
        }

        public void setPromedioopinion(Integer promedioopinion) {
            this.promedioopinion = promedioopinion;
        }

        public Integer getDestacado() {
            return destacado;
        }

        public void setDestacado(Integer destacado) {
            this.destacado = destacado;
        }

        public Integer getOrden() {
            return orden;
        }

        public void setOrden(Integer orden) {
            this.orden = orden;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public String getTiempoparabrir() {
            return tiempoparabrir;
        }

        public void setTiempoparabrir(String tiempoparabrir) {
            this.tiempoparabrir = tiempoparabrir;
        }

        public String getTiempoqueabre() {
            return tiempoqueabre;
        }

        public void setTiempoqueabre(String tiempoqueabre) {
            this.tiempoqueabre = tiempoqueabre;
        }

        public Integer getHabilitado() {
            return habilitado;
        }

        public void setHabilitado(Integer habilitado) {
            this.habilitado = habilitado;
        }

        public Integer getCerradoporhoy() {
            return cerradoporhoy;
        }

        public void setCerradoporhoy(Integer cerradoporhoy) {
            this.cerradoporhoy = cerradoporhoy;
        }

        public Integer getNuevo() {
            return nuevo;
        }

        public void setNuevo(Integer nuevo) {
            this.nuevo = nuevo;
        }

        public Boolean getFavorito() {
            return favorito;
        }

        public void setFavorito(Boolean favorito) {
            this.favorito = favorito;
        }

        public String getNombrecategoriaciudad() {
            return nombrecategoriaciudad;
        }

        public void setNombrecategoriaciudad(String nombrecategoriaciudad) {
            this.nombrecategoriaciudad = nombrecategoriaciudad;
        }

        public Integer getDistancia() {
            return distancia;
        }

        public void setDistancia(Integer distancia) {
            this.distancia = distancia;
        }

        public double getPrecio() {
            return precio;
        }

        /**
         * The Integer is unboxed and widened into the double field, so setPrecio(15) stores 15.0
         * and a null argument throws NullPointerException. A fractional price can only come from
         * parsing.
         */
        public void setPrecio(Integer precio) {
            this.precio = precio;
        }

        public Integer getTiempoaproximado() {
            return tiempoaproximado;
        }

        public void setTiempoaproximado(Integer tiempoaproximado) {
            this.tiempoaproximado = tiempoaproximado;
        }

        public Integer getTiempoespera() {
            return tiempoespera;
        }

        public void setTiempoespera(Integer tiempoespera) {
            this.tiempoespera = tiempoespera;
        }
        /**
         * Orders two commerces by precio through Double.compare and ignores the instance it is
         * called on. Prices 12.5 and 20.0 give a negative result, and equal prices give 0.
         * Comercio doesn't implement Comparator, but the method reference x::compare on any
         * instance fits Comparator<Comercio>, for example in a sort. A missing price counts as
         * 0.0, so such a commerce sorts before those with positive prices.
         */
        public int compare(Comercio primero, Comercio segundo)
        {
            return Double.compare(primero.getPrecio(),segundo.getPrecio());
        }
    }
}
