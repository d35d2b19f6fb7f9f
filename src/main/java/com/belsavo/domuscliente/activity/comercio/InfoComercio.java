/*
 * Shows the store handed over in the static PasoDeParametros.modelComercio, which must be set
 * before this screen starts. onCreate fills the name, times, minimum order and image from that
 * model. It then asks the server for the schedule by the store's id and places the store on the
 * map through mostrarMapa, the one step that InfoComercioHuawei overrides.
 */
package com.belsavo.domuscliente.activity.comercio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.adapter.AdapterHorario;
import com.belsavo.domuscliente.json.JSON_Horarios;
import com.belsavo.domuscliente.pojo.POJO_IdComercio;
import com.belsavo.domuscliente.retrofit.CallbackRespuesta;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.utilis.ModelComercio;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * The store of PasoDeParametros.modelComercio: its data, its week's schedule from the server and
 * its place on the Google map. InfoComercioHuawei changes only the map.
 */
public class InfoComercio extends AppCompatActivity {
    Preferencias preferencias;
    RecyclerView rv_horarios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_comercio);
        // The store comes from a static field, not from the intent, so it is whatever the previous
        // screen last put there. The two times are joined by a dash: 20 and 35 give "20 - 35
        // min.".
        ModelComercio comercio = PasoDeParametros.modelComercio;
        ((TextView) findViewById(R.id.tv_info_nombre)).setText(comercio.getNombre());
        ((TextView) findViewById(R.id.tv_info_tiempo)).setText(comercio.getTiempoaproximado() + " - " + comercio.getTiempoespera() + " min.");
        ((TextView) findViewById(R.id.tv_info_minimo)).setText("Mínimo " + comercio.getPreciominimopedido() + " " + preferencias.getMoneda());
        // The image path is relative, so the base file URL from Preferencias is prepended. The
        // placeholder shows until the image loads.
        Glide.with(this)
                .load(preferencias.getBaseArchivos() + comercio.getImagen())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into((ImageView) findViewById(R.id.iv_info_imagen));
        rv_horarios = findViewById(R.id.rv_info_horarios);
        rv_horarios.setLayoutManager(new LinearLayoutManager(this));
        cargarHorarios(comercio.getId());
        // The model holds its coordinates as strings; parseDouble throws NumberFormatException on
        // text it cannot parse.
        mostrarMapa(Double.parseDouble(comercio.getLatitud()), Double.parseDouble(comercio.getLongitud()), comercio.getNombre());
    }

    private void cargarHorarios(int idComercio) {
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).horariosComercio(new POJO_IdComercio(idComercio)).enqueue(new CallbackRespuesta<List<JSON_Horarios>>(InfoComercio.this) {
            @Override
            public void exito(List<JSON_Horarios> data) {
                // The schedule rows are shown in the order the server returns them.
                rv_horarios.setAdapter(new AdapterHorario(InfoComercio.this, data));
            }
        });
    }

    /** Puts the map in fl_info_mapa with the store's marker in the middle. */
    protected void mostrarMapa(double latitud, double longitud, String nombre) {
        SupportMapFragment mapa = new SupportMapFragment();
        // commitNow attaches the fragment synchronously, so getMapAsync runs on a fragment that is
        // already added.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_info_mapa, mapa).commitNow();
        mapa.getMapAsync(googleMap -> {
            LatLng punto = new LatLng(latitud, longitud);
            // The marker is titled with the store name. Zoom 15 is one step wider than the 16 used
            // on the location screen.
            googleMap.addMarker(new MarkerOptions().position(punto).title(nombre));
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(punto).zoom(15).build()));
        });
    }

    public void atras(View view) {
        onBackPressed();
    }
}
