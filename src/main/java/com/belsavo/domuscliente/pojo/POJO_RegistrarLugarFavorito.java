/*
 * Holds one saved place for a client: an alias, the address text, latitude and longitude as
 * strings, and a reference note. The constructor sets every field, and the class has no accessors.
 */
package com.belsavo.domuscliente.pojo;

public class POJO_RegistrarLugarFavorito {

   String alias;
   String direccion;
   String latitud;
   String longitud;
   int idcliente;
   String referencia;




    public POJO_RegistrarLugarFavorito(String alias, String direccion, String latitud, String longitud, int idcliente, String referencia) {
        this.alias = alias;
        this.direccion = direccion;
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.referencia = referencia;
    }
}
