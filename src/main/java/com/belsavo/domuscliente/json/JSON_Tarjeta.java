package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one of the client's saved cards, its number masked.
 */
public class JSON_Tarjeta {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("marca")
    @Expose
    private String marca;
    @SerializedName("numero")
    @Expose
    private String numero;

    public String getId() {
        return id;
    }

    public String getMarca() {
        return marca;
    }

    public String getNumero() {
        return numero;
    }
}
