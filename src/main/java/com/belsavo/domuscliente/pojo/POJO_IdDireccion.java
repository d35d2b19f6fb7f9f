/*
 * Request body carrying only the saved address's id, serialized as iddireccion.
 */
package com.belsavo.domuscliente.pojo;

public class POJO_IdDireccion {
    int iddireccion;

    public POJO_IdDireccion(int iddireccion) {
        this.iddireccion = iddireccion;
    }
}
