package com.belsavo.domuscliente.dialog;

/**
 * Whether a RonaldAlertDialog shows its icon.
 */
public enum Icono {
    Visible, Gone
}
