/*
 * Request body carrying only a store id, sent as idcomercio; toString exists so the body can be
 * printed when logging.
 */
package com.belsavo.domuscliente.pojo;

public class POJO_IdComercio {
    int idcomercio;

    public POJO_IdComercio(int idcomercio) {
        this.idcomercio = idcomercio;
    }

    @Override
    public String toString() {
        return "POJO_IdComercio{" +
                "idcomercio=" + idcomercio +
                '}';
    }
}
