package com.belsavo.domuscliente.pojo;

/**
 * Body of the favourite toggle: the store and the client.
 */
public class POJO_AgregarFavoritoComercio {
    int idcomercio;
    int idcliente;

    public POJO_AgregarFavoritoComercio(int idcomercio, int idcliente) {
        this.idcomercio = idcomercio;
        this.idcliente = idcliente;
    }
}
