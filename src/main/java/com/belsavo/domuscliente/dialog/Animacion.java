package com.belsavo.domuscliente.dialog;

/**
 * How a RonaldAlertDialog comes on screen.
 */
public enum Animacion {
    POP
}
