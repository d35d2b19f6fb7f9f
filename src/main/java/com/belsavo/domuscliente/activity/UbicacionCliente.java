/*
 * Lets the client pick a point by panning a map whose centre is the choice, then store it either
 * as the active location or as a named favourite. onCreate fills the form from Preferencias, shows
 * the map through mostrarMapa and loads the favourites. mostrarMapa, moverMapa and centro are the
 * only steps that touch the map, and the HMS subclass overrides exactly these, so confirmar and
 * guardar read the point only through centro. The map field is set in the getMapAsync callback, so
 * moverMapa and centro work once that callback has run. A tap on a favourite comes back through
 * ubicacion from InterfaceMap.
 */
package com.belsavo.domuscliente.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.adapter.AdapterLugaresFavoritos;
import com.belsavo.domuscliente.interfaces.InterfaceMap;
import com.belsavo.domuscliente.json.JSON_LugaresFavoritos;
import com.belsavo.domuscliente.pojo.POJO_IdCliente;
import com.belsavo.domuscliente.pojo.POJO_RegistrarLugarFavorito;
import com.belsavo.domuscliente.retrofit.CallbackRespuesta;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.belsavo.domuscliente.utilis.WorkaroundMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Where the client is: the point is the centre of the map (the Google map here,
 * UbicacionClienteHuawei changes only the map), which starts on the place the intent names
 * ("latitud", "longitud") or on the saved location. "Confirmar" saves it as the client's location,
 * "guardar" keeps it among the favourite places listed below.
 */
public class UbicacionCliente extends AppCompatActivity implements InterfaceMap {
    Preferencias preferencias;
    EditText et_direccion, et_referencia, et_alias;
    RecyclerView rv_lugares;
    ScrollView sv_ubicacion;
    private GoogleMap mapa;

    /**
     * The theme is chosen before super.onCreate so that it applies to every view the layout
     * inflates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ubicacion_cliente);
        sv_ubicacion = findViewById(R.id.sv_ubicacion);
        et_direccion = findViewById(R.id.et_ubicacion_direccion);
        et_direccion.setText(preferencias.getDireccion());
        et_referencia = findViewById(R.id.et_ubicacion_referencia);
        et_referencia.setText(preferencias.getReferencia());
        et_alias = findViewById(R.id.et_ubicacion_alias);
        rv_lugares = findViewById(R.id.rv_ubicacion_lugares);
        rv_lugares.setLayoutManager(new LinearLayoutManager(this));
        // The extras arrive as decimal strings. Each axis falls back to the saved coordinate on
        // its own, so a lone latitude extra is paired with the saved longitude.
        String latitud = getIntent().getStringExtra("latitud");
        String longitud = getIntent().getStringExtra("longitud");
        mostrarMapa(latitud != null ? Double.parseDouble(latitud) : preferencias.getLat(),
                longitud != null ? Double.parseDouble(longitud) : preferencias.getLng());
        cargarLugares();
    }

    /** The scroll view must not take the map's drags. */
    protected void soltarMapa() {
        sv_ubicacion.requestDisallowInterceptTouchEvent(true);
    }

    /** Puts the map in fl_ubicacion_mapa, centred on the point. */
    protected void mostrarMapa(double latitud, double longitud) {
        WorkaroundMapFragment fragment = new WorkaroundMapFragment();
        // commitNow attaches the fragment at once, so setListener and getMapAsync act on a
        // fragment that is already in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_ubicacion_mapa, fragment).commitNow();
        fragment.setListener(this::soltarMapa);
        fragment.getMapAsync(googleMap -> {
            // The map field is assigned only here, so moverMapa and centro depend on this callback
            // having run.
            mapa = googleMap;
            moverMapa(latitud, longitud);
        });
    }

    protected void moverMapa(double latitud, double longitud) {
        // Zoom 16 is used both for the first view and for jumps to a favourite.
        mapa.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(latitud, longitud)).zoom(16).build()));
    }

    /** The point chosen: the centre of the map, latitude then longitude. */
    protected double[] centro() {
        // The camera target is the middle of the map, which this screen treats as the chosen
        // point; no marker is drawn.
        LatLng centro = mapa.getCameraPosition().target;
        return new double[]{centro.latitude, centro.longitude};
    }

    @Override
    public void ubicacion(JSON_LugaresFavoritos lugar) {
        // Favourites hold their coordinates as strings. The address and reference fields are
        // overwritten as well, so a later confirmar saves the favourite's text together with its
        // point.
        moverMapa(Double.parseDouble(lugar.getLatitud()), Double.parseDouble(lugar.getLongitud()));
        et_direccion.setText(lugar.getDireccion());
        et_referencia.setText(lugar.getReferencia());
    }

    private void cargarLugares() {
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).listarLugaresFavoritos(new POJO_IdCliente(preferencias.getIdUsuario())).enqueue(new CallbackRespuesta<List<JSON_LugaresFavoritos>>(UbicacionCliente.this) {
            @Override
            public void exito(List<JSON_LugaresFavoritos> data) {
                // This activity is passed as the InterfaceMap, so a tap in the list calls
                // ubicacion above.
                rv_lugares.setAdapter(new AdapterLugaresFavoritos(UbicacionCliente.this, data, UbicacionCliente.this));
            }
        });
    }

    public void confirmar(View view) {
        // A blank or whitespace-only address stops here before anything is saved. The reference
        // may be empty.
        if (et_direccion.getText().toString().trim().isEmpty()) {
            et_direccion.setError("Ingrese la dirección");
            return;
        }
        double[] punto = centro();
        preferencias.setDireccion(et_direccion.getText().toString());
        preferencias.setReferencia(et_referencia.getText().toString());
        // Preferencias takes floats, so each double is narrowed. A non-zero latitude is also what
        // lets MenuPrincipal open its menu instead of this screen.
        preferencias.setLat((float) punto[0]);
        preferencias.setLng((float) punto[1]);
        Intent intent = new Intent(this, MenuPrincipal.class);
        // NEW_TASK with CLEAR_TASK drops the whole task, so the menu is rebuilt for the new
        // location and Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void guardar(View view) {
        // Only the alias is required for a favourite; the address field is not checked on this
        // path.
        if (et_alias.getText().toString().trim().isEmpty()) {
            et_alias.setError("Ingrese un nombre para el lugar");
            return;
        }
        double[] punto = centro();
        // The coordinates become decimal strings by concatenation; for example -17.78 becomes
        // "-17.78".
        POJO_RegistrarLugarFavorito lugar = new POJO_RegistrarLugarFavorito(et_alias.getText().toString(), et_direccion.getText().toString(),
                "" + punto[0], "" + punto[1], preferencias.getIdUsuario(), et_referencia.getText().toString());
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).registrarLugarFavorito(lugar).enqueue(new CallbackRespuesta<Integer>(UbicacionCliente.this) {
            @Override
            public void exito(Integer data) {
                // On success the alias is cleared and the list is fetched again, so the new place
                // shows up below.
                et_alias.setText("");
                cargarLugares();
            }
        });
    }

}
