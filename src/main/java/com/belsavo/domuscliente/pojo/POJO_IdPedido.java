/*
 * Request body carrying only the order id, serialized as idpedido.
 */
package com.belsavo.domuscliente.pojo;

public class POJO_IdPedido {
    int idpedido;

    public POJO_IdPedido(int idpedido) {
        this.idpedido = idpedido;
    }
}
