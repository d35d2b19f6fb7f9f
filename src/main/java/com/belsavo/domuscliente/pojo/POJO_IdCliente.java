/*
 * Request body carrying only the client id; Gson writes it under the field name idcliente.
 */
package com.belsavo.domuscliente.pojo;

public class POJO_IdCliente {
    int idcliente;

    public POJO_IdCliente(int idcliente) {
        this.idcliente = idcliente;
    }
}
