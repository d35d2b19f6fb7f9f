/*
 * Models a single commerce as a flat Gson-mapped object, with the same kind of fields as
 * JSON_Comercios.Comercio but no nested types and no comparison method. Each field is bound to its
 * JSON key through @SerializedName and read through a getter, and most fields also have a setter.
 * Boxed Integer and Boolean fields stay null when their key is absent, while the primitive double
 * fields fall back to 0.0. Here nit is a BigInteger, and the price setters take Integer arguments
 * that are widened into double fields.
 */
package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class JSON_ComerciosBuscar {
    /**
     * monto_minimo_promo and descuento_envio have getters but no setters, so their values come
     * only from parsing, or 0.0 if absent.
     */
    @SerializedName("monto_minimo_promo")
    @Expose
    private double monto_minimo_promo;
    @SerializedName("descuento_envio")
    @Expose
    private double descuento_envio;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("razonsocial")
    @Expose
    private String razonsocial;
    /**
     * BigInteger, not String as in JSON_Comercios.Comercio. A JSON value that is not only digits,
     * with an optional sign, makes parsing fail, and leading zeros are dropped.
     */
    @SerializedName("nit")
    @Expose
    private BigInteger nit;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("codigopaistelefono")
    @Expose
    private String codigopaistelefono;
    /**
     * Read the same way as nit: digits only, of any length.
     */
    @SerializedName("telefono")
    @Expose
    private BigInteger telefono;
    /**
     * Coordinates are kept as text, so callers convert them and handle bad values themselves.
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
    /**
     * habilitado, cerradoporhoy, nuevo and destacado are Integer, so a missing key gives null, and
     * comparing them with an int then throws NullPointerException.
     */
    @SerializedName("habilitado")
    @Expose
    private Integer habilitado;
    @SerializedName("cerradoporhoy")
    @Expose
    private Integer cerradoporhoy;
    @SerializedName("preciominimopedido")
    @Expose
    private double preciominimopedido;
    @SerializedName("nuevo")
    @Expose
    private Integer nuevo;
    /**
     * Boxed Boolean, so it is null when the key is absent, and callers must check it before
     * unboxing.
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
    @SerializedName("preciofactor")
    @Expose
    private double preciofactor;
    @SerializedName("nombrefactor")
    @Expose
    private String nombrefactor;
    /**
     * Has a getter but no setter, so it stays null unless the JSON supplies it.
     */
    @SerializedName("pagoporpunto")
    @Expose
    private Integer pagoporpunto;

    public double getMonto_minimo_promo() {
        return monto_minimo_promo;
    }

    public double getDescuento_envio() {
        return descuento_envio;
    }

    public Integer getPagoporpunto() {
        return pagoporpunto;
    }

    public String getNombrefactor() {
        return nombrefactor;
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

    public BigInteger getNit() {
        return nit;
    }

    public void setNit(BigInteger nit) {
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

    public double getPreciominimopedido() {
        return preciominimopedido;
    }

    /**
     * The Integer is unboxed and widened to double: setPreciominimopedido(50) stores 50.0, and a
     * null argument throws NullPointerException.
     */
    public void setPreciominimopedido(Integer preciominimopedido) {
        this.preciominimopedido = preciominimopedido;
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
     * Uses the same Integer-to-double widening as setPreciominimopedido. getPrecio returns 0.0 for
     * a commerce whose JSON lacked the key.
     */
    public void setPrecio(Integer precio) {
        this.precio = precio;
    }

    public double getPreciofactor() {
        return preciofactor;
    }

    /**
     * The Integer argument is widened into the double field, so setPreciofactor(2) stores 2.0 and
     * a fractional factor can only come from parsing.
     */
    public void setPreciofactor(Integer preciofactor) {
        this.preciofactor = preciofactor;
    }

    public void setNombrefactor(String nombrefactor) {
        this.nombrefactor = nombrefactor;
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
}
