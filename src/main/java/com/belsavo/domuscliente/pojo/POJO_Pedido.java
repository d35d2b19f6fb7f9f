/*
 * Carries one order from the client: delivery coordinates and address, invoice data, the payment
 * choice, and a product tree three levels deep (Productos, each holding ObligatoriosExtras, each
 * holding Opciones). Both constructors copy their arguments into package-private fields. The
 * shorter constructor also presets a few fields to empty strings. The longer one also fills the
 * six fields that imprimirBcp prints. Only a few fields have setters, so the rest keep their
 * constructor values unless code in the same package writes them. toString and imprimirBcp only
 * read state.
 */
package com.belsavo.domuscliente.pojo;

import java.util.List;

public class POJO_Pedido {
    String latitud;
    String longitud;
    int idcliente;
    int billete;
    String nit;
    String razonsocial;
    int idtipopedido;
    int idcomercio;
    /**
     * Stored as the reference passed in, so later changes to that list show up here. toString
     * calls size() on it, so it must be non-null before printing.
     */
    List<Productos> productos;
    double preciototalpedido;
    String direccion;
    String referencia;
    String aclaracion;
    /**
     * These payment ids and the is_pasarela value are plain ints that nothing here checks. Of the
     * three, only is_pasarela has a setter.
     */
    int id_forma_pago;
    int is_pasarela;
    int id_pago_cliente;
    String auth_id;
    String cvn;
    boolean pagoporpunto;
    String tarjeta_id;
    /**
     * Neither constructor sets this, so it reads 0.0 until setTotal is called. It is a separate
     * value from preciototalpedido, which both constructors do set.
     */
    double total;
    /**
     * These six fields are filled only by the longer constructor. After the shorter one they stay
     * null.
     */
    String idc;
    String  extension;
    String  complement;
    String  soliNumber;
    String  expireDate;
    String  serviceCode;


    public double getPreciototalpedido() {
        return preciototalpedido;
    }

    public void setPreciototalpedido(double preciototalpedido) {
        this.preciototalpedido = preciototalpedido;
    }

    public String getAclaracion() {
        return aclaracion;
    }

    public void setAclaracion(String aclaracion) {
        this.aclaracion = aclaracion;
    }

    public void setIdtipopedido(int idtipopedido) {
        this.idtipopedido = idtipopedido;
    }

    public void setIs_pasarela(int is_pasarela) {
        this.is_pasarela = is_pasarela;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public void setTarjeta_id(String tarjeta_id) {
        this.tarjeta_id = tarjeta_id;
    }


    /**
     * Builds a text from just the six fields set by the longer constructor and leaves out every
     * order, product and payment field. For an order built with the shorter constructor, each
     * shows as null, for example idc='null'.
     */
    public String imprimirBcp(){
        return "POJO_PedidoBCP{" +
                "idc='" + idc + '\'' +
                ", extension='" + extension + '\'' +
                ", complement='" + complement + '\'' +
                ", soliNumber='" + soliNumber + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                '}';
    }
    /**
     * Presets cvn and tarjeta_id to empty strings, so they print as '' rather than null until
     * setCvn or setTarjeta_id replaces them. auth_id, total and the six imprimirBcp fields keep
     * their defaults of null or 0.0.
     */
    public POJO_Pedido(String latitud, String longitud, int idcliente, int billete, String nit, String razonsocial, int idtipopedido, int idcomercio, List<Productos> productos, double preciototalpedido, boolean pagoporpunto, String direccion, String referencia, int id_forma_pago, int is_pasarela, int id_pago_cliente) {
        this.cvn = "";
        this.tarjeta_id = "";
        this.id_pago_cliente = id_pago_cliente;
        this.is_pasarela = is_pasarela;
        this.id_forma_pago = id_forma_pago;
        this.pagoporpunto = pagoporpunto;
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.billete = billete;
        this.nit = nit;
        this.razonsocial = razonsocial;
        this.idtipopedido = idtipopedido;
        this.idcomercio = idcomercio;
        this.productos = productos;
        this.preciototalpedido = preciototalpedido;
        this.direccion = direccion;
        this.referencia = referencia;
        // Set to empty so toString prints aclaracion='' instead of null. setAclaracion can change
        // it later.
        this.aclaracion="";
    }

    /**
     * Takes every argument of the shorter constructor plus idc, extension, complement, soliNumber,
     * expireDate and serviceCode. It does not assign aclaracion, so that field stays null unless
     * setAclaracion is called.
     */
    public POJO_Pedido(String latitud, String longitud, int idcliente, int billete, String nit, String razonsocial, int idtipopedido, int idcomercio, List<Productos> productos, double preciototalpedido, boolean pagoporpunto, String direccion, String referencia, int id_forma_pago, int is_pasarela, int id_pago_cliente,String idc,
                      String  extension,
                      String  complement,
                      String  soliNumber,
                      String  expireDate,
                      String  serviceCode) {
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.billete = billete;
        this.nit = nit;
        this.razonsocial = razonsocial;
        this.idtipopedido = idtipopedido;
        this.idcomercio = idcomercio;
        this.preciototalpedido = preciototalpedido;
        this.productos = productos;
        this.pagoporpunto = pagoporpunto;
        this.direccion = direccion;
        this.referencia = referencia;
        this.id_forma_pago = id_forma_pago;
        this.is_pasarela = is_pasarela;
        this.id_pago_cliente = id_pago_cliente;
        this.auth_id = auth_id;
        this.cvn = cvn;
        this.tarjeta_id = tarjeta_id;
        this.idc=idc;
        this.extension=extension;
        this.complement=complement;
        this.soliNumber=soliNumber;
        this.expireDate=expireDate;
        this.serviceCode=serviceCode;

    }


    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * One order line: a product id, a quantity, a free-text note and its list of
     * ObligatoriosExtras groups, all fixed by the constructor and stored as passed.
     */
    public static class Productos{
        int id;
        int cantidad;
        String aclaracion;
        List<ObligatoriosExtras> obligatoriosextras;

        public Productos(int id, int cantidad, String aclaracion, List<ObligatoriosExtras> obligatoriosextras) {
            this.id = id;
            this.cantidad = cantidad;
            this.aclaracion = aclaracion;
            this.obligatoriosextras = obligatoriosextras;
        }
    }


    /**
     * One group within an order line, with an id, a numeric tipo and the Opciones list, stored as
     * the reference given.
     */
    public static class ObligatoriosExtras{
        int id;
        int tipo;
        List<Opciones> opciones;

        public ObligatoriosExtras(int id, int tipo, List<Opciones> opciones) {
            this.id = id;
            this.tipo = tipo;
            this.opciones = opciones;
        }
    }

    /**
     * Leaf of the product tree, holding only an option id and its cantidad.
     */
    public static class Opciones{
        int id;
        int cantidad;



        public Opciones(int id, int cantidad) {
            this.id = id;
            this.cantidad = cantidad;

        }
    }

    @Override
    public String toString() {
        // Only the product ids are printed, each followed by two spaces. Products with ids 3 and 7
        // give "3  7  ", and an empty list gives an empty string. Nested groups and options are
        // left out.
        String s="";
        for (int i =0;i<productos.size();i++){
            s+= productos.get(i).id+"  ";
        }

        // Prints all 27 fields, with products reduced to the id string built above. Null strings
        // appear as 'null' inside the quotes.
        return "POJO_Pedido{" +
                "latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", idcliente=" + idcliente +
                ", billete=" + billete +
                ", nit='" + nit + '\'' +
                ", razonsocial='" + razonsocial + '\'' +
                ", idtipopedido=" + idtipopedido +
                ", idcomercio=" + idcomercio +
                ", preciototalpedido=" + preciototalpedido +
                ", productos=" + s+
                ", pagoporpunto=" + pagoporpunto +
                ", direccion='" + direccion + '\'' +
                ", referencia='" + referencia + '\'' +
                ", id_forma_pago=" + id_forma_pago +
                ", is_pasarela=" + is_pasarela +
                ", id_pago_cliente=" + id_pago_cliente +
                ", auth_id='" + auth_id + '\'' +
                ", cvn='" + cvn + '\'' +
                ", tarjeta_id='" + tarjeta_id + '\'' +
                ", total=" + total +
                ", idc='" + idc + '\'' +
                ", extension='" + extension + '\'' +
                ", complement='" + complement + '\'' +
                ", soliNumber='" + soliNumber + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", aclaracion='" + aclaracion + '\'' +
                '}';
    }
}
