/*
 * Holds one area measurement with the material it refers to. POJO_MaterialMedicionObraTipo2
 * extends it with a height and builds its volume on getArea.
 */
package com.belsavo.domuscliente.pojo;

/**
 * An area measure of an obra: largo x ancho, in m2.
 */
public class POJO_MaterialMedicionObraTipo1 {
    double largo;
    double ancho;
    String tipo;
    String sub_tipo;
    String id_material;

    public POJO_MaterialMedicionObraTipo1(double largo, double ancho, String tipo, String sub_tipo, String id_material) {
        this.largo = largo;
        this.ancho = ancho;
        this.tipo = tipo;
        this.sub_tipo = sub_tipo;
        this.id_material = id_material;
    }

    /**
     * Computed on each call rather than stored; for example, largo 4 and ancho 2.5 give 10.0. A
     * negative side gives a negative area, since nothing here checks the range.
     */
    public double getArea() {
        return largo * ancho;
    }

    public double getLargo() {
        return largo;
    }

    public double getAncho() {
        return ancho;
    }

    public String getTipo() {
        return tipo;
    }

    public String getSub_tipo() {
        return sub_tipo;
    }

    public String getId_material() {
        return id_material;
    }
}
