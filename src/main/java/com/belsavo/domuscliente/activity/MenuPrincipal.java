package com.belsavo.domuscliente.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.comercio.BuscarComercio;
import com.belsavo.domuscliente.utilis.Preferencias;

/**
 * The launcher: the saved address and the entry to the search.
 */
public class MenuPrincipal extends AppCompatActivity {
    Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_principal);
        TextView tv_direccion = findViewById(R.id.tv_menu_direccion);
        tv_direccion.setText(preferencias.getDireccion());
    }

    public void buscar(View view) {
        startActivity(new Intent(this, BuscarComercio.class));
    }
}
