/*
 * Builder collects settings through chained setters that each return the same builder. build()
 * turns those settings into a platform AlertDialog, shows it at once, and returns a new
 * RonaldAlertDialog that keeps none of that state. Title and message are passed through unchanged.
 * The icon is used only when its visibility is Icono.Visible, and POP gives the window the
 * platform dialog animation. Nothing appears until build() runs, so every setter has to be called
 * before it.
 */
package com.belsavo.domuscliente.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Alert with a title, a message, an optional icon and up to two buttons. build() shows it; a
 * button whose text was never set is not shown, and each button closes the dialog after its
 * listener runs.
 */
public class RonaldAlertDialog {

    public static class Builder {
        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;
        private Animacion animacion;
        /**
         * This defaults to false, so unless isCancellable(true) is called, neither the back key
         * nor a touch outside can cancel the dialog.
         */
        private boolean cancellable;
        private int icon;
        /**
         * The default is Gone, so the icon id is ignored until setIcon is called with
         * Icono.Visible.
         */
        private Icono visibilidad = Icono.Gone;
        private RonaldAlertDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setAnimation(Animacion animacion) {
            this.animacion = animacion;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int icon, Icono visibilidad) {
            this.icon = icon;
            this.visibilidad = visibilidad;
            return this;
        }

        /**
         * The listener may stay null, in which case the button just closes the dialog.
         */
        public Builder OnPositiveClicked(RonaldAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(RonaldAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public RonaldAlertDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancellable);
            if (visibilidad == Icono.Visible) {
                builder.setIcon(icon);
            }
            // A button is added only when its text was set, so a listener given without button
            // text is never run.
            if (positiveBtnText != null) {
                builder.setPositiveButton(positiveBtnText, (d, w) -> {
                    // The lambda reads the builder field when the button is clicked, not when the
                    // dialog is built. A listener set on the builder after build() will still be
                    // the one called.
                    if (positiveListener != null) positiveListener.OnClick();
                });
            }
            if (negativeBtnText != null) {
                builder.setNegativeButton(negativeBtnText, (d, w) -> {
                    if (negativeListener != null) negativeListener.OnClick();
                });
            }
            AlertDialog dialog = builder.create();
            if (animacion == Animacion.POP) {
                // The animation is set after create(), when the window exists, and before show(),
                // so the window already uses it when it first appears.
                dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
            }
            dialog.show();
            // The returned object holds no reference to the dialog, so callers cannot dismiss it.
            // The dialog closes only through its buttons or by being cancelled.
            return new RonaldAlertDialog();
        }
    }
}
