/*
 * Keeps persisted settings and user data in one private SharedPreferences file, named
 * datosPersonales, behind a typed getter and setter per key for session, profile, payment, store
 * selection and display choices. Getters backed by the file return a fixed default when a key was
 * never written. Setters change one key per call through apply(), which updates memory at once and
 * saves to disk in the background. Instances opened on the same file name see the same data.
 * Getters and setters pair by key string, not by method name, and the card security code is held
 * in a static field instead of the file.
 */
package com.belsavo.domuscliente.utilis;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferencias{

    /**
     * Handle to the shared file, obtained once in the constructor; every file-backed read and
     * write in the class goes through it.
     */
    SharedPreferences preferences;

    public Preferencias(Context context){
        // MODE_PRIVATE keeps the file readable only by this app, and opening the same name from
        // any Context of the app reaches the same stored values.
        preferences = context.getSharedPreferences("datosPersonales", Context.MODE_PRIVATE);
    }

    /**
     * Reads the value setToken writes under the key token. An empty string means none was stored
     * or the file was cleared, so callers test for emptiness rather than null.
     */
    public String getToke(){
        return preferences.getString("token", "");
    }

    public void setToken(String token){
        preferences.edit().putString("token", token).apply();
    }

    /**
     * Returns the built-in server address until setBaseUrl stores another. getBaseArchivos has its
     * own key and default, so changing one does not change the other.
     */
    public String getBaseUrl(){
        return preferences.getString("baseUrl", "https://servidor.example/api/");
    }

    public void setBaseUrl(String baseUrl){
        preferences.edit().putString("baseUrl", baseUrl).apply();
    }

    public Boolean getPermisoPantalla2Plano(){
        return preferences.getBoolean("permisoPantalla2Plano", true);
    }

    public void setPermisoPantalla2Plano(Boolean permisoPantalla2Plano){
        preferences.edit().putBoolean("permisoPantalla2Plano", permisoPantalla2Plano).apply();
    }

    /**
     * Zero is both the default and the value borrarDatosDePago writes, so a caller cannot tell a
     * cleared QR id from one never set.
     */
    public int getIdQrBCP(){
        return preferences.getInt("idQrBcp", 0);
    }

    /**
     * Unboxing a null Integer here throws NullPointerException before anything is written. The
     * same holds for every setter in this class that takes an Integer or a Boolean.
     */
    public void setIdQrBCP(Integer idqr){
        preferences.edit().putInt("idQrBcp", idqr).apply();
    }

    public String getDetalleEnvios(){
        return preferences.getString("detalleEnvios", "");
    }

    public void setDetalleEnvios(String detalleEnvios){
        preferences.edit().putString("detalleEnvios", detalleEnvios).apply();
    }

    public String getBaseArchivos(){
        return preferences.getString("baseUrlArchivos", "https://servidor.example/");
    }

    public void setBaseArchivos(String baseArchivos){
        preferences.edit().putString("baseUrlArchivos", baseArchivos).apply();
    }

    public String getTelefonos(){
        return preferences.getString("telefonos", "");
    }
    public void setTelefonos(String telefonos){
        preferences.edit().putString("telefonos",telefonos).apply();
    }

    public void setEnvio(int envio){
        preferences.edit().putInt("envio", envio).apply();
    }
    public int getEnvio() {return preferences.getInt("envio", 0);
    }

    public void setTipoPedido(int tipo){
        preferences.edit().putInt("tipoPedido", tipo).apply();
    }

    /**
     * Defaults to 1 rather than 0 like most int getters here, so a fresh install or a cleared file
     * reads 1.
     */
    public int getTipoPedido() {return preferences.getInt("tipoPedido", 1);
    }
    public void setActualizarNumero(int a){
        preferences.edit().putInt("actualizarNumero", a).apply();
    }

    public int getActualizarNumero() {return preferences.getInt("actualizarNumero", 0);
    }

    public void setTracking(int a){
        preferences.edit().putInt("tiempo_tracking", a).apply();
    }

    /**
     * Returns 20000 until setTracking stores another value; the key is tiempo_tracking, not the
     * method name.
     */
    public int getTracking() {return preferences.getInt("tiempo_tracking", 20000);
    }

    public  String getTelefono() {
        return preferences.getString("telefono", "");
    }


    public void setTelefono(String telefono) {
        preferences.edit().putString("telefono", telefono).apply();
    }

    /**
     * Reads the key sesion, the same key setPantallaLogin writes. The int from getInt is boxed, so
     * the result is never null.
     */
    public  Integer getPantallaLogin() {
        return preferences.getInt("sesion", 0  );
    }

    public  void setPantallaLogin(int sesion) {
         preferences.edit().putInt("sesion", sesion).apply();
    }

    /**
     * Reads tipoSesion, which setTipoSesion writes; there is no setter named setTipoInicio.
     */
    public int getTipoInicio(){
        return preferences.getInt("tipoSesion",0);
    }

    public int getIdUsuario(){
        return preferences.getInt("idUsuario",0);
    }

    public String getIdFirebaseLogin(){
        return preferences.getString("idFirebaseLogin","");
    }

    public String getImagen(){
        return preferences.getString("imagen","");
    }

    /**
     * Falls back to Invitado rather than an empty string when no name is stored, including after
     * borrarPrefrencias.
     */
    public String getnombres(){
        return preferences.getString("nombres","Invitado");
    }

    public String getCorreo(){
        return preferences.getString("correo","");
    }

    public String getcelular(){
        return preferences.getString("celular",""); }

    /**
     * setLat and setLng store coordinates as float, and they are only widened to double here, so
     * they keep float precision: near a magnitude of 17 the gap between adjacent floats is about
     * 0.000002 degrees.
     */
    public double getLat(){
        return preferences.getFloat("lat",0);
    }

    public double getLng(){
        return preferences.getFloat("lng",0);
    }

    public int getIdCiudad(){
        return preferences.getInt("idCiudad", 0); }

    public String getDireccion(){
        return preferences.getString("direccion",""); }

    public String getRazonSocial(){
        return preferences.getString("razonSocial",""); }

    public String getciNit(){
        return preferences.getString("ciNit",""); }

    public int getGenero(){
        return preferences.getInt("genero", 0); }

    public int getPuntos(){
        return preferences.getInt("puntos", 0); }

    /**
     * The default is a placeholder date string, not an empty one, so a check for an unset date has
     * to compare against that exact text.
     */
    public String getFechaNac(){
        return preferences.getString("fechaNac","00 - 00 - 0000"); }

    public Boolean getEmite_factura() {
        return preferences.getBoolean("emite_factura", true);
    }

    public void setEmite_factura(Boolean emite_factura) {
        preferences.edit().putBoolean("emite_factura",emite_factura ).apply();
    }

    public Boolean getRecogerEnTienda() {
        return preferences.getBoolean("recoger_tienda", false);
    }

    public void setRecogerEnTienda(Boolean recoger_tienda) {
        preferences.edit().putBoolean("recoger_tienda",recoger_tienda ).apply();
    }

    /**
     * This flag has its own key, separate from recoger_tienda, so the two flags are stored and
     * cleared independently.
     */
    public Boolean getComercioPermiteRecogerEnTienda() {
        return preferences.getBoolean("ComercioPermiterecoger_tienda", false);
    }

    public void setComercioPermiteRecogerEnTienda(Boolean recoger_tienda) {
        preferences.edit().putBoolean("ComercioPermiterecoger_tienda",recoger_tienda ).apply();
    }

    public Boolean getPagoOnline() {
        return preferences.getBoolean("pagoOnline", false);
    }

    public void setPagoOnline(Boolean pagoOnline) {
        preferences.edit().putBoolean("pagoOnline",pagoOnline ).apply();
    }

    public Boolean getProductoDestacado() {
        return preferences.getBoolean("ProductoDestacado", true);
    }

    public void setProductoDestacado(Boolean ProductoDestacado) {
        preferences.edit().putBoolean("ProductoDestacado", ProductoDestacado).apply();
    }

    public int getIdProductoDestacado(){
        return preferences.getInt("idProductoDestacado", 0); }

    public void setIdProductoDestacado(int id){
        preferences.edit().putInt("idProductoDestacado", id).apply();
    }

    public Boolean getPantallaEnvio() {
        return preferences.getBoolean("pantallaEnvio", true);
    }

    public void setPantallaEnvio(Boolean pantallaEnvio) {
        preferences.edit().putBoolean("pantallaEnvio", pantallaEnvio).apply();
    }

    public Boolean getPuntosCiudad() {
        return preferences.getBoolean("puntosCiudad", true);
    }

    public void setPuntosCiudad(Boolean puntosCiudad) {
        preferences.edit().putBoolean("puntosCiudad", puntosCiudad).apply();
    }

    /**
     * Each key must keep one type. precioPuntos is written only with putFloat, and reading a key
     * with a getter of another type throws ClassCastException.
     */
    public float getPrecioPuntos(){
        return preferences.getFloat("precioPuntos",0);
    }

    public void setPrecioPuntos(float precioPuntos){
        preferences.edit().putFloat("precioPuntos", precioPuntos).apply();
    }

    public int getPuntosPorPedido(){
        return preferences.getInt("puntosPorPedido",0);
    }

    public void setPuntosPorPedido(int puntosPorPedido) {
        preferences.edit().putInt("puntosPorPedido",puntosPorPedido).apply();
    }

    public int getIdFormaPagoLinea() {
        return preferences.getInt("idFormaPagoLinea",0);
    }

    public void setIdFormaPagoLinea(Integer idFormaPagoLinea) {
        preferences.edit().putInt("idFormaPagoLinea",idFormaPagoLinea).apply();
    }

    public String getIdTarjeta() {
        return preferences.getString("idTarjeta","");
    }

    public void setIdTarjeta(String idTarjeta) {
        preferences.edit().putString("idTarjeta",idTarjeta).apply();
    }

    /**
     * The card's security code is kept in memory only, never in the preferences file, so it is gone
     * when the process ends.
     */
    private static String CVCTarjeta = "";

    /**
     * Returns the static field, so every instance sees the same code whichever Context it was
     * built from.
     */
    public String getCVCTarjeta() {
        return CVCTarjeta;
    }

    /**
     * Assigns through the class name because the parameter shadows the static field; a bare
     * CVCTarjeta = CVCTarjeta would only reassign the parameter.
     */
    public void setCVCTarjeta(String CVCTarjeta) {
        Preferencias.CVCTarjeta = CVCTarjeta;
    }

    public Boolean getIsPasarela() {
        return preferences.getBoolean("isPasarela", true);
    }

    public void setIsPasarela(Boolean isPasarela) {
        preferences.edit().putBoolean("isPasarela",isPasarela).apply();
    }

    /**
     * Clears the security code in memory and overwrites the payment keys rather than removing
     * them, through four separate apply() calls, so the reset is not one atomic edit. Other
     * preferences are left untouched.
     */
    public void borrarDatosDePago(){
        setCVCTarjeta("");
        setIdTarjeta("");
        setIdQrBCP(0);
        setIdFormaPagoLinea(0);
        // getIsPasarela defaults to true when unset, but this writes false, so after a reset the
        // flag reads false, unlike on a fresh install.
        setIsPasarela(false);
    }

    public Boolean getPuntosComercio() {
        return preferences.getBoolean("puntosComercio", true);
    }

    public void setPuntosComercio(Boolean puntosComercio) {
        preferences.edit().putBoolean("puntosComercio", puntosComercio).apply();
    }

    public String getReferencia(){
        return preferences.getString("referencia","");
    }

    public String getMoneda(){
        return preferences.getString("moneda","");
    }





    //------------------METODOS SET------------------//

    public void setPuntos(int puntos){
        preferences.edit().putInt("puntos", puntos).apply();
    }

    public void setReferencia(String referencia){
        preferences.edit().putString("referencia",referencia).apply();
    }

    public void setFechaNac(String fechaNac){
        preferences.edit().putString("fechaNac",fechaNac).apply();
    }

    public void setGenero(int genero){
        preferences.edit().putInt("genero",genero).apply();
    }



    public void setRazonSocial(String razon){
        preferences.edit().putString("razonSocial",razon).apply();
    }

    public void setciNit(String ciNit){
        preferences.edit().putString("ciNit",ciNit).apply();
    }

    public void setEventualidad(String eventualidad){
        preferences.edit().putString("eventualidad",eventualidad).apply();
    }

    public void setIdCiudad(int idCiudad){
        preferences.edit().putInt("idCiudad",idCiudad).apply();
    }

    public void  setIdFirebaseLogin(String id) {
         preferences.edit().putString("idFirebaseLogin",id).apply();
    }

    public void setCorreo(String correo) {
         preferences.edit().putString("correo",correo).apply();
    }

    public void setImagen(String imagen) {
        preferences.edit().putString("imagen",imagen).apply();
    }

    public void setLat(float lat) {
        preferences.edit().putFloat("lat",lat).apply();
    }

    public void setTipoSesion(int tipo) {
        preferences.edit().putInt("tipoSesion",tipo).apply();
    }

    public void setIdUsuario(int idUsuario){
        preferences.edit().putInt("idUsuario",idUsuario).apply();
    }
    public void setLng(float lng) {
         preferences.edit().putFloat("lng",lng).apply();
    }

    public void setNombres(String nombres) {
         // Passing null to putString removes the key, so the getter then returns its default. For
         // example, setNombres(null) makes getnombres return Invitado again, and the same applies
         // to every String setter here.
         preferences.edit().putString("nombres",nombres).apply();
    }

    public void setCelular(String celular) {
         preferences.edit().putString("celular",celular).apply();
    }

    public void setDireccion(String direccion) {
         preferences.edit().putString("direccion",direccion).apply();
    }

    public void setMoneda(String moneda) {
        preferences.edit().putString("moneda",moneda).apply();
    }

    /**
     * clear() removes every key in the file, so all file-backed getters fall back to their
     * defaults, for example getIdioma to es and getTema to Claro. The static security code is not
     * in the file, so the next line resets it separately.
     */
    public void borrarPrefrencias() {
        preferences.edit().clear().apply();
        CVCTarjeta = "";
    }

    public Integer getIdComercio(){
        return preferences.getInt("id_Comercio", 0);
    }
    public void setIdComercio(Integer id) {
         preferences.edit().putInt("id_Comercio",id).apply();
    }



    //idcategoria, nombrecategoria, idrubro, nombrerubro, idproducto
    public String getIdProducto(){
        // Unlike the other ids here, the product id is stored as a String, with an empty string
        // when unset.
        return preferences.getString("idProducto", "");
    }
    public void setIdProducto(String id) {
         preferences.edit().putString("idProducto",id).apply();
    }




    public Integer getIdRubro(){
        return preferences.getInt("idRubro", 0);
    }
    public void setIdRubro(Integer id) {
         preferences.edit().putInt("idRubro",id).apply();
    }

    public String getImagenRubro() {
        return preferences.getString("imgRubro", "");
    }
    public void setImagenRubro(String img) {
        preferences.edit().putString("imgRubro",img).apply();
    }

    public String getNombreRubro() {
        return preferences.getString("nombreRubro", "");
    }
    public void setNombreRubro(String nombre) {
        preferences.edit().putString("nombreRubro",nombre).apply();
    }

    public String getNombreCategoria(){
        return preferences.getString("nombreCategoria","");
    }

    public String getEventualidad(){
        return preferences.getString("eventualidad","");
    }

    public void setNombreCategoria(String nombre){
        preferences.edit().putString("nombreCategoria",nombre).apply();
    }

    public Integer getIdCategoria(){
        return preferences.getInt("IdCategoria",0);
    }
    public void setIdCategoria(Integer IdCategoria) {
         preferences.edit().putInt("IdCategoria",IdCategoria).apply();
    }

    public Integer getIdPedido() {
         return preferences.getInt("idPedido",0);
    }
    public void setIdPedido(Integer id){
         preferences.edit().putInt("idPedido",id).apply();
    }

    public void setIdiomaNombre(String nombre) {
         preferences.edit().putString("idiomaNombre",nombre).apply();
    }

    public void setIdioma(String idioma) {
         preferences.edit().putString("idioma",idioma).apply();
    }

    /**
     * Defaults to es and Español until setIdioma and setIdiomaNombre store other values. The two
     * keys are written separately, and nothing keeps them in step.
     */
    public String getIdioma() {
        return preferences.getString("idioma","es");
    }

    public String getIdiomaNombre() {
        return preferences.getString("idiomaNombre","Español");
    }

    public void setTema(String tema) {
         preferences.edit().putString("tema",tema).apply();
    }

    public String getTema() {
        return preferences.getString("tema","Claro");
    }

    public void setNotificacion(String activar) {
         preferences.edit().putString("notificacion",activar).apply();
    }

    /**
     * The notification setting is a String rather than a boolean and defaults to inactivado, so
     * callers must compare against the exact stored text.
     */
    public String getNotificacion() {
        return preferences.getString("notificacion","inactivado");
    }

    public void setCodTelefono(String cod) {
         preferences.edit().putString("codTelefono",cod).apply();
    }

    public String getCodTelefono() {
        return preferences.getString("codTelefono","");
    }

    public String getIdFacebookGoole() {
        return preferences.getString("IdFacebookGoole","");
    }

    public void setIdFacebookGoole(String id) {
         preferences.edit().putString("IdFacebookGoole",id).apply();
    }

    public int getTipoPago() {
         return preferences.getInt("tipoPago",0);
    }

    public void setTipoPago(Integer tipoPago) {
         preferences.edit().putInt("tipoPago",tipoPago).apply();
    }
    public String getIdentificador() {
        return preferences.getString("identificador","");
    }

    public void setIdentificador(String identificador) {
        preferences.edit().putString("identificador",identificador).apply();
    }

}
