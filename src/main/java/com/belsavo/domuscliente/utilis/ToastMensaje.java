/*
 * Shows a short toast centered vertically, using the custom_toast layout with the given text put
 * into its R.id.text view, all through the Activity passed to the constructor. Although it extends
 * AppCompatActivity, SaveImage creates it with new as a plain helper.
 */
package com.belsavo.domuscliente.utilis;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belsavo.domuscliente.R;

public class ToastMensaje extends AppCompatActivity {

    Activity activity;

    public ToastMensaje(Activity activity){
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void msj(String texto) {
        LayoutInflater inflater = activity.getLayoutInflater();

        // With a null parent, the layout parameters on the XML root are not applied.
        View layout = inflater.inflate(R.layout.custom_toast, null );

        TextView mensaje = layout.findViewById(R.id.text);

        mensaje.setText(texto);

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void msjImagen(String texto, String ruta, int opcion) {
    }

}
