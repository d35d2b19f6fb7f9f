/*
 * Gson fills this read-only model of one saved place of the client from the server's answer.
 * Latitude and longitude arrive and stay as text, so any code that puts the place on a map must
 * parse them first.
 */
package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one of the client's favourite places.
 */
public class JSON_LugaresFavoritos {
    /**
     * Boxed Integer: null when the answer carries no id.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("alias")
    @Expose
    private String alias;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("referencia")
    @Expose
    private String referencia;
    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("longitud")
    @Expose
    private String longitud;

    public Integer getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }
}
