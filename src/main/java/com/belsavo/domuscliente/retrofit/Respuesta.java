package com.belsavo.domuscliente.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer: whether the call succeeded, the server's message and the data.
 */
public class Respuesta<T> {
    @SerializedName("exito")
    @Expose
    private boolean exito;
    @SerializedName("mensaje")
    @Expose
    private String mensaje;
    @SerializedName("data")
    @Expose
    private T data;

    public boolean respuestaExitosa() {
        return exito;
    }

    public String getMensaje() {
        return mensaje;
    }

    public T getData() {
        return data;
    }
}
