/*
 * Holds a device registration for a client: the client id, a token, the operating system name and
 * a numeric version, all set once by the constructor.
 */
package com.belsavo.domuscliente.pojo;

public class POJO_RegistroDispositivo {

    int idcliente;
    String token;
    String so;
    int version;


    public POJO_RegistroDispositivo(int idcliente, String token, String so, int version) {
        this.idcliente = idcliente;
        this.token = token;
        this.so = so;
        this.version=version;
    }

    /**
     * The label iddireccion is followed by the idcliente value, and version is not printed.
     */
    @Override
    public String toString() {
        return "POJO_RegistroDispositivo{" +
                "iddireccion='" + idcliente + '\'' +
                ", token='" + token + '\'' +
                ", so='" + so + '\'' +
                '}';
    }
}
