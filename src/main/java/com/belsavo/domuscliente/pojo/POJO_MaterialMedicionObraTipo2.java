package com.belsavo.domuscliente.pojo;

/**
 * A volume measure of an obra: largo x ancho x alto, in m3.
 */
public class POJO_MaterialMedicionObraTipo2 extends POJO_MaterialMedicionObraTipo1 {
    double alto;

    public POJO_MaterialMedicionObraTipo2(double largo, double ancho, double alto, String tipo, String sub_tipo, String id_material) {
        super(largo, ancho, tipo, sub_tipo, id_material);
        this.alto = alto;
    }

    public double getVolumen() {
        return getArea() * alto;
    }

    public double getAlto() {
        return alto;
    }
}
