/*
 * Holds one shopping-cart line: product name, code, id, weight, unit product price, a price and
 * quantity, a free-text note, a photo URL, the chosen mandatory extras and a detail text. The
 * public constructor sets all eleven fields at once, and each field also has its own getter and
 * setter. None of them validates a value or derives one from another, so any total or consistency
 * between precio, precioProducto and cantidad is left to the caller.
 */
package com.belsavo.domuscliente.utilis;

import com.belsavo.domuscliente.json.JSON_Productos;

import java.util.List;

public class ProductoCarrito {

    String nombreProducto;
    String codigo;
    double peso;

    public void setIdProducto(int idProducto) {
        this.idProducto = idProducto;
    }

    public double getPeso() {
        return peso;
    }

    public void setPeso(double peso) {
        this.peso = peso;
    }

    public int getIdProducto() {
        return idProducto;
    }

    int idProducto;
    public List<JSON_Productos.Obligatoriosextra> getListObligatoriosExtra() {
        return listObligatoriosExtra;
    }

    public void setListObligatoriosExtra(List<JSON_Productos.Obligatoriosextra> listObligatoriosExtra) {
        this.listObligatoriosExtra = listObligatoriosExtra;
    }

    List<JSON_Productos.Obligatoriosextra> listObligatoriosExtra;

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }

    String urlFoto;

    public String getCodigo() {
        return codigo;
    }

    public ProductoCarrito(String nombreProducto, String codigo, double precio, int cantidad, String aclaracion, int idProducto, String urlFoto, List<JSON_Productos.Obligatoriosextra> listObligatoriosExtra
            , double precioProducto, String detalleTotal,double peso) {

        this.detalleTotal = detalleTotal;
        this.idProducto = idProducto;
        this.nombreProducto = nombreProducto;
        this.codigo = codigo;
        this.precio = precio;
        this.cantidad = cantidad;
        this.aclaracion = aclaracion;
        this.urlFoto = urlFoto;
        // The list reference is stored as given, not copied, so later changes to the caller's list
        // show up in this cart line; null is accepted.
        this.listObligatoriosExtra = listObligatoriosExtra;
        this.precioProducto = precioProducto;
        this.peso = peso;
    }

    public String getDetalleTotal() {
        return detalleTotal;
    }

    public void setDetalleTotal(String detalleTotal) {
        this.detalleTotal = detalleTotal;
    }

    String detalleTotal;
    public double getPrecioProducto() {
        return precioProducto;
    }

    public void setPrecioProducto(double precioProducto) {
        this.precioProducto = precioProducto;
    }

    double precioProducto;
    public String getAclaracion() {
        return aclaracion;
    }

    public void setAclaracion(String aclaracion) {
        this.aclaracion = aclaracion;
    }

    String aclaracion;
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    double precio;
    int cantidad;

    /**
     * Reachable only from inside this class. It leaves the String fields and the list null, and
     * idProducto and peso at 0.
     */
    private ProductoCarrito(){
        this.precio = 0;
        this.cantidad = 0;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public int getCantidad() {
        return cantidad;
    }

    /**
     * There is no range check, so zero or negative quantities are stored as passed.
     */
    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }
}
