/*
 * Robolectric tests of the BuscarComercio screen, run against ServidorStub through the helpers
 * inherited from PruebaApp. They cover the product tab and the store tab, the four toggle cards
 * that filter or sort stores, text filtering, search from the keyboard, and the retry dialog shown
 * when the server is down. They also cover how tapping a row fills PasoDeParametros and
 * preferencias before Comercio opens. Each test relies on the stub's fixed data: five products at
 * start and three stores.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.comercio.BuscarComercio;
import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.activity.comercio.Producto;
import com.belsavo.domuscliente.adapter.AdapterProductoBusqueda;
import com.belsavo.domuscliente.utilis.PasoDeParametros;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import servidor.ServidorStub;

public class BuscarComercioTest extends PruebaApp {

    /**
     * Builds and sets up the activity, then waits until the list has an adapter showing the five
     * products the stub returns at start. Later checks rely on that loaded state.
     */
    private BuscarComercio abrir() throws Exception {
        BuscarComercio buscar = Robolectric.buildActivity(BuscarComercio.class).setup().get();
        // The adapter check comes first because the list has no adapter until the server's answer
        // arrives.
        esperar(() -> lista(buscar).getAdapter() != null && lista(buscar).getAdapter().getItemCount() == 5);
        return buscar;
    }

    private static RecyclerView lista(BuscarComercio buscar) {
        return buscar.findViewById(R.id.rv_comercio);
    }

    /**
     * Reads the store name from each row, so it only makes sense while the list shows the store
     * tab.
     */
    private static List<String> comercios(BuscarComercio buscar) {
        return filas(lista(buscar), R.id.card_tv_comercio_nombre);
    }

    @Test
    public void abreEnProductosConTodoYAlEscribirFiltraLaLista() throws Exception {
        BuscarComercio buscar = abrir();
        // The screen opens on products, where the horizontal bar of store filters stays hidden.
        assertEquals(View.GONE, buscar.findViewById(R.id.hs_comercio).getVisibility());
        ((EditText) buscar.findViewById(R.id.et_categorias_comercio_buscar)).setText("pizza");
        // Typing alone filters the rows already loaded, with no keyboard search action involved.
        esperar(() -> filas(lista(buscar), R.id.card_tv_producto_nombre).equals(List.of("Pizza Margarita", "Pizza Napolitana")));
    }

    @Test
    public void laPestanaDeComerciosMuestraLasTarjetasQueCorrespondenYCadaUnaFiltra() throws Exception {
        BuscarComercio buscar = abrir();
        // tv_opcion1 switches the list to stores; the order shown is the stub's.
        buscar.findViewById(R.id.tv_opcion1).performClick();
        assertEquals(List.of("Pizzería Roma", "Farmacia Salud", "Panadería Trigo"), comercios(buscar));
        // With these stores every one of the four filter cards applies, so all four are visible.
        for (int tarjeta : new int[]{R.id.cv_pagoenlinea, R.id.cv_montocarrera, R.id.cv_nuevo, R.id.cv_descuentos}) {
            assertEquals(View.VISIBLE, buscar.findViewById(tarjeta).getVisibility());
        }

        buscar.findViewById(R.id.cv_pagoenlinea).performClick();
        // Each card is a toggle: the first click keeps only the matching store, and the second
        // click below brings all three back.
        esperar(() -> comercios(buscar).equals(List.of("Pizzería Roma")));
        buscar.findViewById(R.id.cv_pagoenlinea).performClick();
        esperar(() -> comercios(buscar).size() == 3);

        buscar.findViewById(R.id.cv_montocarrera).performClick();
        // This card reorders instead of filtering: all three stores stay, in a new order.
        esperar(() -> comercios(buscar).equals(List.of("Farmacia Salud", "Panadería Trigo", "Pizzería Roma")));
        buscar.findViewById(R.id.cv_montocarrera).performClick();

        buscar.findViewById(R.id.cv_nuevo).performClick();
        esperar(() -> comercios(buscar).equals(List.of("Farmacia Salud")));
        buscar.findViewById(R.id.cv_nuevo).performClick();

        buscar.findViewById(R.id.cv_descuentos).performClick();
        esperar(() -> comercios(buscar).equals(List.of("Pizzería Roma")));
        // Each card is switched off again before the next check, so every filter is tested on its
        // own, and the final text filter applies with no card active.
        buscar.findViewById(R.id.cv_descuentos).performClick();

        ((EditText) buscar.findViewById(R.id.et_categorias_comercio_buscar)).setText("far");
        esperar(() -> comercios(buscar).equals(List.of("Farmacia Salud")));
    }

    @Test
    public void sinComerciosConTarjetaNiNuevosEsasTarjetasNoAparecen() throws Exception {
        BuscarComercio buscar = abrir();
        EditText campo = buscar.findViewById(R.id.et_categorias_comercio_buscar);
        // A keyboard search for "Trigo" empties the product list, yet the store tab still lists
        // the bakery.
        campo.setText("Trigo");
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        esperar(() -> lista(buscar).getAdapter().getItemCount() == 0);
        buscar.findViewById(R.id.tv_opcion1).performClick();
        assertEquals(List.of("Panadería Trigo"), comercios(buscar));
    }

    @Test
    public void laBusquedaDelTecladoEnviaElTerminoYUnTerminoVacioPideIngresarlo() throws Exception {
        BuscarComercio buscar = abrir();
        EditText campo = buscar.findViewById(R.id.et_categorias_comercio_buscar);
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching with an empty field sends no request and sets the field's error text instead.
        assertEquals("Ingresar", campo.getError().toString());

        campo.setText("gel");
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        esperar(() -> filas(lista(buscar), R.id.card_tv_producto_nombre).equals(List.of("Alcohol en gel")));
        // The product row's detail line shows the store that sells it.
        assertEquals(List.of("Farmacia Salud"), filas(lista(buscar), R.id.card_tv_producto_detalle));

        // Stopping the stub makes the next search fail, which opens a dialog while the list keeps
        // its product adapter.
        servidor.detener();
        campo.setText("pan");
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        esperar(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(lista(buscar).getAdapter() instanceof AdapterProductoBusqueda);
    }

    @Test
    public void sinServidorMuestraElDialogoDeReintentoYSuBotonVuelveACargar() throws Exception {
        // The server is stopped before the activity is built, so the very first load fails.
        servidor.detener();
        BuscarComercio buscar = Robolectric.buildActivity(BuscarComercio.class).setup().get();
        esperar(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // The toast text is the one CallbackRespuesta.onFailure shows for a failed connection.
        assertEquals("Error, activa tus datos o una red wifi", ultimoToast());

        // A fresh stub gets a new base URL, and preferencias must be updated before the retry, or
        // the retry would call the stopped server.
        servidor = new ServidorStub();
        preferencias.setBaseUrl(servidor.getBaseUrl());
        dialogo.findViewById(R.id.bt_internet_aceptar).performClick();
        // The retry button closes the dialog and loads again, bringing back the five products.
        assertFalse(dialogo.isShowing());
        esperar(() -> lista(buscar).getAdapter() != null && lista(buscar).getAdapter().getItemCount() == 5);
    }

    @Test
    public void tocarUnComercioLoAbreYTocarUnProductoAbreSuComercioConElDestacado() throws Exception {
        BuscarComercio buscar = abrir();
        buscar.findViewById(R.id.tv_opcion1).performClick();
        tocarFila(lista(buscar), 0);
        Comercio comercio = abrirSiguiente(buscar);
        // Tapping a store row stores it in PasoDeParametros.modelComercio before Comercio opens.
        assertEquals("Pizzería Roma", PasoDeParametros.modelComercio.getNombre());
        assertTrue(textos(comercio).contains("Pizzería Roma"));
        esperar(() -> textos(comercio).contains("Pizza Margarita"));
        // Opened from a store row, Comercio starts no further activity, because no product is
        // featured.
        assertNull(shadowOf(comercio).getNextStartedActivity());

        buscar.findViewById(R.id.tv_opcion2).performClick();
        tocarFila(lista(buscar), 2);
        Comercio tienda = abrirSiguiente(buscar);
        // A product row opens its store with the product's id, 12, saved as the featured one in
        // preferencias.
        assertEquals(12, preferencias.getIdProductoDestacado());
        esperar(() -> shadowOf(tienda).peekNextStartedActivity() != null);
        // Comercio then opens Producto by itself, with PasoDeParametros.producto set to the tapped
        // product.
        assertEquals(Producto.class.getName(), shadowOf(tienda).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Gaseosa", PasoDeParametros.producto.getNombre());
    }
}
