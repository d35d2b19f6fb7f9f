package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a work type of the materials calculator with its obras.
 */
public class JSON_TipoObra {
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("imagen")
    @Expose
    private String imagen;
    @SerializedName("obras")
    @Expose
    private List<Obra> obras;

    public String getNombre() {
        return nombre;
    }

    public String getImagen() {
        return imagen;
    }

    public List<Obra> getObras() {
        return obras;
    }

    /**
     * One obra of a work type; tipoMedida 1 is measured by area (m2), any other by volume (m3).
     */
    public static class Obra {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("tipoMedida")
        @Expose
        private Integer tipoMedida;

        public String getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public Integer getTipoMedida() {
            return tipoMedida;
        }
    }
}
