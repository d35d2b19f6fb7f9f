/*
 * Shows the order snapshot left in PasoDeParametros.json_estadosPedido, a title plus store and
 * driver markers, then keeps the driver marker current by polling. onResume starts the loop by
 * posting seguir after getTracking() ms; cargar fetches the order states and, if the reply is good
 * and still has a driver, moves the marker; every reply or failure schedules the next round
 * through siguienteVuelta. onPause clears the flag and the pending post, which ends the loop.
 * mostrarMapa and moverConductor are the hooks a subclass replaces for another map provider.
 */
package com.belsavo.domuscliente.activity.pedido;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_EstadosPedido;
import com.belsavo.domuscliente.pojo.POJO_IdPedido;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.retrofit.Respuesta;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The store and the driver of the order PedidoProceso shows, on the Google map. While the screen
 * is shown the driver's position is fetched again every Preferencias.getTracking() ms.
 * MapsPedidoHuawei changes only the map.
 */
public class MapsPedido extends AppCompatActivity {
    Preferencias preferencias;
    /**
     * Bound to the main looper, so seguir and the marker moves it triggers run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A reply that arrives after onPause sees this false and neither moves the marker nor
     * schedules another round.
     */
    boolean siguiendo;
    private Marker conductor;
    /**
     * One Runnable instance is kept so removeCallbacks in onPause can find and drop the posted
     * one.
     */
    final Runnable seguir = this::cargar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        // Set before super.onCreate so the layout inflates with the chosen theme.
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_pedido);
        JSON_EstadosPedido pedido = PasoDeParametros.json_estadosPedido;
        ((TextView) findViewById(R.id.tv_maps_pedido_titulo)).setText("Pedido #" + pedido.getIdpedido() + " - " + pedido.getNombrecomercio());
        // Coordinates arrive as strings and are parsed to doubles before reaching the map.
        mostrarMapa(Double.parseDouble(pedido.getLatitudcomercio()), Double.parseDouble(pedido.getLongitudcomercio()), pedido.getNombrecomercio(),
                Double.parseDouble(pedido.getConductor().getLatitud()), Double.parseDouble(pedido.getConductor().getLongitud()), pedido.getConductor().getNombre());
    }

    /** Puts the map in fl_maps_pedido with the store's and the driver's markers. */
    protected void mostrarMapa(double latComercio, double lngComercio, String comercio, double latConductor, double lngConductor, String nombreConductor) {
        SupportMapFragment mapa = new SupportMapFragment();
        // commitNow attaches the fragment synchronously, before getMapAsync is asked for the map.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_maps_pedido, mapa).commitNow();
        mapa.getMapAsync(googleMap -> {
            googleMap.addMarker(new MarkerOptions().position(new LatLng(latComercio, lngComercio)).title(comercio));
            // The driver marker is kept so later polls move it instead of adding new markers; it
            // is set only once the map is ready.
            conductor = googleMap.addMarker(new MarkerOptions().position(new LatLng(latConductor, lngConductor)).title(nombreConductor));
            // The camera starts centred on the driver at zoom 14, not on the store.
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(latConductor, lngConductor)).zoom(14).build()));
        });
    }

    protected void moverConductor(double latitud, double longitud) {
        conductor.setPosition(new LatLng(latitud, longitud));
    }

    @Override
    protected void onResume() {
        super.onResume();
        siguiendo = true;
        // The first fetch waits a full interval, since the starting position came from the
        // snapshot; with a tracking value of 5000 it runs five seconds after the screen resumes.
        handler.postDelayed(seguir, preferencias.getTracking());
    }

    @Override
    protected void onPause() {
        siguiendo = false;
        // Removes a post still waiting; a request already sent is handled by the siguiendo check
        // in its callback.
        handler.removeCallbacks(seguir);
        super.onPause();
    }

    private void cargar() {
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).estadosDelPedido(new POJO_IdPedido(preferencias.getIdPedido())).enqueue(new Callback<Respuesta<JSON_EstadosPedido>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_EstadosPedido>> call, Response<Respuesta<JSON_EstadosPedido>> response) {
                // Any failed or unsuccessful reply, or one without a driver, leaves the marker
                // where it was.
                if (response.isSuccessful() && response.body().respuestaExitosa() && response.body().getData().getConductor() != null && siguiendo) {
                    JSON_EstadosPedido.Conductor nuevo = response.body().getData().getConductor();
                    moverConductor(Double.parseDouble(nuevo.getLatitud()), Double.parseDouble(nuevo.getLongitud()));
                }
                // The next round is posted only after this one answers, so at most one request is
                // in flight at a time.
                siguienteVuelta();
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_EstadosPedido>> call, Throwable t) {
                siguienteVuelta();
            }
        });
    }

    private void siguienteVuelta() {
        if (siguiendo) {
            handler.postDelayed(seguir, preferencias.getTracking());
        }
    }

    public void atras(View view) {
        onBackPressed();
    }
}
