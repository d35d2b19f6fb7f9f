/*
 * Pairs a token with an email address, both fixed by the constructor.
 */
package com.belsavo.domuscliente.pojo;

public class POJO_VerificarClienteExiste {

    String  token;
    String  email;

    public POJO_VerificarClienteExiste(String token, String email) {
        this.token = token;
        this.email = email;
    }
}
