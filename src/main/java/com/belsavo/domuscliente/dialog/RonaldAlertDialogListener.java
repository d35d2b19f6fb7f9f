/*
 * Callback that RonaldAlertDialog.Builder runs when the matching dialog button is tapped.
 */
package com.belsavo.domuscliente.dialog;

public interface RonaldAlertDialogListener {
    void OnClick();
}
