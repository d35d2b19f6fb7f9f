package com.belsavo.domuscliente;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.comercio.BuscarComercio;
import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.adapter.AdapterProductosHorizontalVertical;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.belsavo.domuscliente.utilis.VariablesCarrito;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidor.Lanzador;
import servidor.ServidorStub;

/**
 * Base of the tests: a fresh stand-in server for each test, Preferencias pointed at it with a
 * signed-in client (its call-center numbers too) and a saved location, an empty cart and no
 * payment method chosen yet.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {
    protected ServidorStub servidor;
    protected Application app;
    protected Preferencias preferencias;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = new ServidorStub();
        app = RuntimeEnvironment.getApplication();
        preferencias = new Preferencias(app);
        preferencias.setBaseUrl(servidor.getBaseUrl());
        preferencias.setBaseArchivos(servidor.getBaseUrl());
        preferencias.setIdUsuario(1);
        preferencias.setMoneda("Bs");
        preferencias.setTelefonos("59170000010,59170000011");
        preferencias.setDireccion("Av. Busch 123");
        preferencias.setLat(-17.78f);
        preferencias.setLng(-63.185f);
        VariablesCarrito.vaciarCarrito();
        PasoDeParametros.formaPagoAlreadySelected = false;
        PasoDeParametros.posMetodoPAGO = 0;
        PasoDeParametros.json_estadosPedido = null;
        PasoDeParametros.factorPesoList = null;
    }

    @After
    public void detenerServidor() {
        servidor.detener();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    protected static void esperar(BooleanSupplier condicion) throws InterruptedException {
        long fin = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean()) {
            assertTrue("la condición no se cumplió a tiempo", System.currentTimeMillis() < fin);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The controller of the screen abrirSiguiente opened last. */
    protected ActivityController<? extends Activity> controlador;

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T abrirSiguiente(Activity desde) throws Exception {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertNotNull("no se abrió ninguna pantalla", intent);
        Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> nuevo = Robolectric.buildActivity(clase, intent).setup();
        controlador = nuevo;
        return nuevo.get();
    }

    /** Lays the whole list out, as tall as its rows need, so that every row has its view. */
    protected static void desplegar(RecyclerView lista) {
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        lista.layout(0, 0, 1080, lista.getMeasuredHeight());
    }

    /** Taps the row at the position of a list. */
    protected static void tocarFila(RecyclerView lista, int posicion) {
        desplegar(lista);
        lista.findViewHolderForAdapterPosition(posicion).itemView.performClick();
    }

    /** The text of the view with that id in each row of a list, in order (null in a row without it). */
    protected static List<String> filas(RecyclerView lista, int idTexto) {
        desplegar(lista);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            TextView texto = lista.findViewHolderForAdapterPosition(i).itemView.findViewById(idTexto);
            textos.add(texto == null ? null : texto.getText().toString());
        }
        return textos;
    }

    /** Taps a button of an alert and lets its listener run. */
    protected static void tocar(AlertDialog dialogo, int boton) {
        dialogo.getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast, for the app's own toast view as well as the plain one. */
    protected static String ultimoToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        TextView propio = toast.getView() == null ? null : toast.getView().findViewById(R.id.text);
        return propio != null ? propio.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Opens a store as the client does, from the stores tab of the search, and waits for its products. */
    protected Comercio abrirComercio(String nombre) throws Exception {
        BuscarComercio buscar = Robolectric.buildActivity(BuscarComercio.class).setup().get();
        RecyclerView lista = buscar.findViewById(R.id.rv_comercio);
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 5);
        buscar.findViewById(R.id.tv_opcion1).performClick();
        tocarFila(lista, filas(lista, R.id.card_tv_comercio_nombre).indexOf(nombre));
        Comercio comercio = abrirSiguiente(buscar);
        RecyclerView productos = comercio.findViewById(R.id.rv_productos);
        esperar(() -> productos.getAdapter() instanceof AdapterProductosHorizontalVertical);
        return comercio;
    }

    /** The texts a screen shows, in layout order. */
    protected static List<String> textos(Activity activity) {
        return Lanzador.textos(activity.getWindow().getDecorView());
    }
}
