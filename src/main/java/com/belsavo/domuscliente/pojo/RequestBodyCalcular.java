/*
 * Wraps a list of POJO_Obra objects in one private field set only by the constructor.
 */
package com.belsavo.domuscliente.pojo;

import java.util.List;

public class RequestBodyCalcular {
    private List<POJO_Obra> lista;

    public RequestBodyCalcular(List<POJO_Obra> lista) {
        this.lista = lista;
    }
}
