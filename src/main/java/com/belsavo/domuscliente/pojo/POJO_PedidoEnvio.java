/*
 * Holds one shipment request between an origin and a destination point. It stores coordinates and
 * addresses as strings, contact phones and notes, invoice data, the payment method, and quoted
 * values such as cost, distance and a time range. getInstance hands out a single shared object, so
 * code that sets fields and code that reads them work on the same state. clear() wipes that state
 * between requests without replacing the object. Every field is a String or an Integer reached
 * through plain accessors, and nothing checks its format or range.
 */
package com.belsavo.domuscliente.pojo;

public class POJO_PedidoEnvio {
  /**
   * Public and mutable, so code can also read or replace the shared object without going through
   * getInstance. It is null until getInstance first runs, unless something assigns it directly.
   */
  public static POJO_PedidoEnvio instance;
  /**
   * The Integer fields start at 0 through autoboxing and become null only if a setter is passed
   * null. Code that unboxes them to int relies on that.
   */
  private Integer forma_pago_id;
  private Integer cliente_id;
  private Integer ciudad_id;
  private Integer tipo_envio;
  private String latitud_origen;
    /**
     * Set to empty by both the constructor and clear(), unlike factorEnvio. toString does not
     * print it.
     */
    private String  factorEnvioDescripcion;
  private String longitud_origen;
  private String direccion_origen;
  private String detalle_origen;
  private String telefono_origen;
  private String nota_origen;
  private String latitud_destino;
  private String longitud_destino;
  private String direccion_destino;
  private String detalle_destino;
  private String telefono_destino;
  private String nota_destino;
  private String descripcion;
  private String nit;
  private String razonsocial;
  /**
   * valor, billete, costoEnvio and distancia are kept as strings. Any arithmetic has to parse them
   * first, and an unset value is the empty string, not zero.
   */
  private String valor;
  private String billete;
    private String tiempoMax;
  private String distancia;

    private String tiempoMin;
    private String costoEnvio;
    /**
     * The constructor does not set this, so it is null on a new instance, and clear() puts it back
     * to null.
     */
    private String factorEnvio;

    public String getTiempoMin() {
        return tiempoMin;
    }

    public String getTiempoMax() {
        return tiempoMax;
    }

    public String getCostoEnvio() {
        return costoEnvio;
    }

    public void setCostoEnvio(String costoEnvio) {
        this.costoEnvio = costoEnvio;
    }

    public String getFactorEnvio() {
        return factorEnvio;
    }

    public void setFactorEnvio(String factorEnvio) {
        this.factorEnvio = factorEnvio;
    }

    /**
     * Resets the shared object in place, so every holder of the getInstance reference sees the
     * cleared values. Afterwards the fields match those of a freshly constructed instance:
     * Integers at 0 and strings empty.
     */
    public void clear(){
      this.forma_pago_id = 0;
      this.cliente_id = 0;
      this.ciudad_id = 0;
      this.tipo_envio = 0;
      this.latitud_origen = "";
      this.factorEnvioDescripcion = "";
      this.longitud_origen = "";
      this.direccion_origen = "";
      this.detalle_origen = "";
      this.telefono_origen = "";
      this.nota_origen = "";
      this.latitud_destino = "";
      this.longitud_destino = "";
      this.direccion_destino = "";
      this.detalle_destino = "";
      this.telefono_destino = "";
      this.nota_destino = "";
      this.descripcion = "";
      this.nit = "";
      this.razonsocial = "";
      this.valor = "";
      this.billete = "";
      this.tiempoMax = "";
      this.distancia = "";
      this.tiempoMin = "";
      this.costoEnvio = "";
      this.factorEnvio = null;
    }
  /**
   * Public, so callers can also build separate instances apart from the shared one. Each new
   * instance starts with the same values that clear() produces.
   */
  public POJO_PedidoEnvio() {
      this.forma_pago_id = 0;
      this.cliente_id = 0;
      this.ciudad_id = 0;
      this.tipo_envio = 0;
      this.latitud_origen = "";
      this.factorEnvioDescripcion = "";
      this.longitud_origen = "";
      this.direccion_origen = "";
      this.detalle_origen = "";
      this.telefono_origen = "";
      this.nota_origen = "";
      this.latitud_destino = "";
      this.longitud_destino = "";
      this.direccion_destino = "";
      this.detalle_destino = "";
      this.telefono_destino = "";
      this.nota_destino = "";
      this.descripcion = "";
      this.nit = "";
      this.razonsocial = "";
      this.valor = "";
      this.billete = "";
      this.tiempoMax = "";
      this.distancia = "";
      this.tiempoMin = "";
      this.costoEnvio = "";
  }

    public String getFactorEnvioDescripcion() {
        return factorEnvioDescripcion;
    }

    public void setFactorEnvioDescripcion(String factorEnvioDescripcion) {
        this.factorEnvioDescripcion = factorEnvioDescripcion;
    }

    public void setTiempoMin(String tiempoMin) {
        this.tiempoMin = tiempoMin;
    }

    public void setTiempoMax(String tiempoMax) {
        this.tiempoMax = tiempoMax;
    }

    /**
     * Creates the instance lazily while holding the class lock. The null check and the assignment
     * happen under that lock, so two threads calling at the same time receive the same object.
     * Later calls return it unchanged, with whatever earlier code set or cleared.
     */
    public synchronized static POJO_PedidoEnvio getInstance() {
    if (instance == null){
      instance = new POJO_PedidoEnvio();
    }
    return instance;
  }

  public Integer getForma_pago_id() {
    return forma_pago_id;
  }
  public void setForma_pago_id(Integer forma_pago_id) {
    this.forma_pago_id = forma_pago_id;
  }
  public Integer getClienteId() {
    return cliente_id;
  }
  public void setClienteId(Integer cliente_id) {
    this.cliente_id = cliente_id;
  }
  public Integer getCiudadId() {
    return ciudad_id;
  }
  public void setCiudadId(Integer ciudad_id) {
    this.ciudad_id = ciudad_id;
  }
  
  public Integer getTipoEnvio() {
    return tipo_envio;
  }
  public void setTipoEnvio(Integer tipo_envio) {
    this.tipo_envio = tipo_envio;
  }
  public String getLatitudOrigen() {
    return latitud_origen;
  }
  public void setLatitudOrigen(String latitud_origen) {
    this.latitud_origen = latitud_origen;
  }
  public String getLongitudOrigen() {
    return longitud_origen;
  }
  public void setLongitudOrigen(String longitud_origen) {
    this.longitud_origen = longitud_origen;
  }
  public String getDireccionOrigen() {
    return direccion_origen;
  }
  public void setDireccionOrigen(String direccion_origen) {
    this.direccion_origen = direccion_origen;
  }
  public String getDetalleOrigen() {
    return detalle_origen;
  }
  public void setDetalleOrigen(String detalle_origen) {
    this.detalle_origen = detalle_origen;
  }
  public String getTelefonoOrigen() {
    return telefono_origen;
  }
  public void setTelefonoOrigen(String telefono_origen) {
    this.telefono_origen = telefono_origen;
  }
  public String getNotaOrigen() {
    return nota_origen;
  }
  public void setNotaOrigen(String nota_origen) {
    this.nota_origen = nota_origen;
  }
  public String getLatitudDestino() {
    return latitud_destino;
  }
  public void setLatitudDestino(String latitud_destino) {
    this.latitud_destino = latitud_destino;
  }
  public String getLongitudDestino() {
    return longitud_destino;
  }
  public void setLongitudDestino(String longitud_destino) {
    this.longitud_destino = longitud_destino;
  }
  public String getDireccionDestino() {
    return direccion_destino;
  }
  public void setDireccionDestino(String direccion_destino) {
    this.direccion_destino = direccion_destino;
  }
  public String getDetalleDestino() {
    return detalle_destino;
  }
  public void setDetalleDestino(String detalle_destino) {
    this.detalle_destino = detalle_destino;
  }
  public String getTelefonoDestino() {
    return telefono_destino;
  }
  public void setTelefonoDestino(String telefono_destino) {
    this.telefono_destino = telefono_destino;
  }
  public String getNotaDestino() {
    return nota_destino;
  }
  public void setNotaDestino(String nota_destino) {
    this.nota_destino = nota_destino;
  }
  public String getDescripcion() {
    return descripcion;
  }
  public void setDescripcion(String descripcion) {
    this.descripcion = descripcion;
  }
  public String getNit() {
    return nit;
  }
  public void setNit(String nit) {
    this.nit = nit;
  }
  public String getRazonsocial() {
    return razonsocial;
  }
  public void setRazonsocial(String razonsocial) {
    this.razonsocial = razonsocial;
  }
  public String getValor() {
    return valor;
  }
  public void setValor(String valor) {
    this.valor = valor;
  }
  public String getBillete() {
    return billete;
  }
  public void setBillete(String billete) {
    this.billete = billete;
  }

  public String getDistancia() {
    return distancia;
  }
  public void setDistancia(String distancia) {
    this.distancia = distancia;
  }

  /**
   * Integer fields print as bare numbers and strings in quotes. factorEnvio prints as 'null' until
   * setFactorEnvio gives it a value, and factorEnvioDescripcion is not included.
   */
  @Override
  public String toString() {
    return "POJO_PedidoEnvio{" +
        "forma_pago_id=" + forma_pago_id +
        ", cliente_id=" + cliente_id +
        ", ciudad_id=" + ciudad_id +
        ", tipo_envio=" + tipo_envio +
        ", latitud_origen='" + latitud_origen + '\'' +
        ", longitud_origen='" + longitud_origen + '\'' +
        ", direccion_origen='" + direccion_origen + '\'' +
        ", detalle_origen='" + detalle_origen + '\'' +
        ", telefono_origen='" + telefono_origen + '\'' +
        ", nota_origen='" + nota_origen + '\'' +
        ", latitud_destino='" + latitud_destino + '\'' +
        ", longitud_destino='" + longitud_destino + '\'' +
        ", direccion_destino='" + direccion_destino + '\'' +
        ", detalle_destino='" + detalle_destino + '\'' +
        ", telefono_destino='" + telefono_destino + '\'' +
        ", nota_destino='" + nota_destino + '\'' +
        ", descripcion='" + descripcion + '\'' +
        ", nit='" + nit + '\'' +
        ", razonsocial='" + razonsocial + '\'' +
        ", valor='" + valor + '\'' +
        ", billete='" + billete + '\'' +
        ", distancia='" + distancia + '\'' +
        ", costoEnvio='" + costoEnvio + '\'' +
        ", factorEnvio='" + factorEnvio + '\'' +
        ", tiempoMin='" + tiempoMin + '\'' +
        ", tiempoMax='" + tiempoMax + '\'' +
        '}';
  }
}
