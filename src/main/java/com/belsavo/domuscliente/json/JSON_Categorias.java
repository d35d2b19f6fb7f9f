package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the city's store categories.
 */
public class JSON_Categorias {
    @SerializedName("categoriasciudades")
    @Expose
    private List<Categoriasciudade> categoriasciudades = null;

    public List<Categoriasciudade> getCategoriasciudades() {
        return categoriasciudades;
    }

    /**
     * A category of the city; tipo 2 and 3 are express shipments, any other a list of stores.
     */
    public static class Categoriasciudade {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("portada")
        @Expose
        private String portada;
        @SerializedName("detalle")
        @Expose
        private String detalle;
        @SerializedName("tipo")
        @Expose
        private Integer tipo;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getImagen() {
            return imagen;
        }

        public String getPortada() {
            return portada;
        }

        public String getDetalle() {
            return detalle;
        }

        public Integer getTipo() {
            return tipo;
        }
    }

    /**
     * A store as a found product carries it: the same fields as JSON_Comercios.Comercio. Gson builds
     * it without running this constructor.
     */
    public class Comercio extends JSON_Comercios.Comercio {
        Comercio(JSON_Comercios comercios) {
            comercios.super();
        }
    }
}
