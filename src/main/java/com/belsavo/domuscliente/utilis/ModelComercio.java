/*
 * A plain holder of the store currently being shopped, filled once through a single 24-argument
 * constructor. Only the favourite flag changes afterwards, through setFavorito. Prices and counts
 * mix int, double and boxed Integer types, so the boxed fields can hold null where the primitive
 * ones cannot. The store screens, the cart and the order all read the one instance that
 * PasoDeParametros.modelComercio points to.
 */
package com.belsavo.domuscliente.utilis;

/**
 * The store being shopped, as the store screens, the cart and the order read it through
 * PasoDeParametros.modelComercio.
 */
public class ModelComercio {
    private int id;
    /**
     * Boxed, so it can be null; unboxing it into an int would throw a NullPointerException.
     */
    private Integer tiempoaproximado;
    /**
     * Plain int, so a fractional value must be rounded or truncated by whoever builds this object.
     */
    private int precio;
    private int preciominimopedido;
    private String nombre;
    private String imagen;
    private Integer tiempoespera;
    private Integer pagoporpunto;
    private int preciofactor;
    private String nombrefactor;
    /**
     * Coordinates are kept as text, as the server sends them.
     */
    private String latitud;
    private String longitud;
    /**
     * The only field with a setter, so toggling a favourite updates this same instance, and every
     * screen reading PasoDeParametros.modelComercio sees the change.
     */
    private boolean favorito;
    private String tiempoparabrir;
    private String tiempoqueabre;
    private Integer cerradoporhoy;
    private String estado;
    /**
     * Unlike precio and preciofactor these are doubles, so fractional amounts survive here.
     */
    private double max_envio_puntos;
    private String link;
    private double monto_minimo_promo;
    private double descuento_envio;
    /**
     * Boxed, like envio_gratis and maximo_productos below: each may be null as well as a number.
     */
    private Integer recoger_pedido;
    private Integer envio_gratis;
    private Integer maximo_productos;

    /**
     * Arguments are positional, and several neighbours share a type (latitud and longitud, or
     * tiempoparabrir and tiempoqueabre). Swapping two of them still compiles and silently stores
     * the wrong values, so callers must follow this exact order.
     */
    public ModelComercio(int id, Integer tiempoaproximado, int precio, int preciominimopedido, String nombre, String imagen, Integer tiempoespera, Integer pagoporpunto, int preciofactor, String nombrefactor, String latitud, String longitud, boolean favorito, String tiempoparabrir, String tiempoqueabre, Integer cerradoporhoy, String estado, double max_envio_puntos, String link, double monto_minimo_promo, double descuento_envio, Integer recoger_pedido, Integer envio_gratis, Integer maximo_productos) {
        this.id = id;
        this.tiempoaproximado = tiempoaproximado;
        this.precio = precio;
        this.preciominimopedido = preciominimopedido;
        this.nombre = nombre;
        this.imagen = imagen;
        this.tiempoespera = tiempoespera;
        this.pagoporpunto = pagoporpunto;
        this.preciofactor = preciofactor;
        this.nombrefactor = nombrefactor;
        this.latitud = latitud;
        this.longitud = longitud;
        this.favorito = favorito;
        this.tiempoparabrir = tiempoparabrir;
        this.tiempoqueabre = tiempoqueabre;
        this.cerradoporhoy = cerradoporhoy;
        this.estado = estado;
        this.max_envio_puntos = max_envio_puntos;
        this.link = link;
        this.monto_minimo_promo = monto_minimo_promo;
        this.descuento_envio = descuento_envio;
        this.recoger_pedido = recoger_pedido;
        this.envio_gratis = envio_gratis;
        this.maximo_productos = maximo_productos;
    }

    public int getId() {
        return id;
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

    public int getPrecio() {
        return precio;
    }

    public String getNombre() {
        return nombre;
    }

    public int getPreciominimopedido() {
        return preciominimopedido;
    }

    public double getMonto_minimo_promo() {
        return monto_minimo_promo;
    }

    public double getDescuento_envio() {
        return descuento_envio;
    }

    public Integer getEnvio_gratis() {
        return envio_gratis;
    }

    public Integer getRecoger_pedido() {
        return recoger_pedido;
    }

    /**
     * Boxed Integer: it may be null, so compare or unbox it with care.
     */
    public Integer getMaximo_productos() {
        return maximo_productos;
    }

    public Integer getPagoporpunto() {
        return pagoporpunto;
    }

    public double getMax_envio_puntos() {
        return max_envio_puntos;
    }

    public int getPreciofactor() {
        return preciofactor;
    }

    public String getLink() {
        return link;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public boolean isFavorito() {
        return favorito;
    }

    /**
     * Changes only this in-memory copy; nothing here calls the server.
     */
    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }
}
