package com.belsavo.domuscliente.pojo;

/**
 * One measure sent to the calculation: the obra's id and its area or volume as text.
 */
public class POJO_Obra {
    String id_material;
    String medida;

    public POJO_Obra(String id_material, String medida) {
        this.id_material = id_material;
        this.medida = medida;
    }
}
