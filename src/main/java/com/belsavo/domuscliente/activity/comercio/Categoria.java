/*
 * Lists the stores of the category kept in Preferencias, searched around the saved location.
 * onCreate titles the screen with the category name, and cargar sends a single search whose result
 * fills the list.
 */
package com.belsavo.domuscliente.activity.comercio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.adapter.AdapterComercios;
import com.belsavo.domuscliente.json.JSON_ComercioProducto;
import com.belsavo.domuscliente.pojo.POJO_ComercioBuscar;
import com.belsavo.domuscliente.retrofit.CallbackRespuesta;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.utilis.Preferencias;

import java.util.Collections;

/**
 * The stores of the category chosen in the menu (Preferencias' rubro), nearest first; a tap opens
 * the store.
 */
public class Categoria extends AppCompatActivity {
    Preferencias preferencias;
    RecyclerView rv_comercios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categoria);
        ((TextView) findViewById(R.id.tv_categoria_titulo)).setText(preferencias.getNombreRubro());
        rv_comercios = findViewById(R.id.rv_categoria_comercios);
        rv_comercios.setLayoutManager(new LinearLayoutManager(this));
        cargar();
    }

    private void cargar() {
        // The search carries the client id, the saved latitude and longitude as strings, an empty
        // string in the fourth place, and a one-element list that holds only this category's id.
        POJO_ComercioBuscar pojoComercioBuscar = new POJO_ComercioBuscar(preferencias.getIdUsuario(), "" + preferencias.getLat(),
                "" + preferencias.getLng(), "", Collections.singletonList(preferencias.getIdRubro()));
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).buscarComercios(pojoComercioBuscar).enqueue(new CallbackRespuesta<JSON_ComercioProducto>(Categoria.this) {
            @Override
            public void exito(JSON_ComercioProducto data) {
                int width = getResources().getDisplayMetrics().widthPixels;
                // The adapter gets 40% of the screen width, truncated by the cast; on a
                // 1080-pixel-wide screen that is 432.
                rv_comercios.setAdapter(new AdapterComercios(Categoria.this, data.getComercios(), (int) (width * 0.40)));
            }
        });
    }

    public void atras(View view) {
        onBackPressed();
    }
}
