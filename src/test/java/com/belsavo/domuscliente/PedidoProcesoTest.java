/*
 * Tests the order-tracking screen for a delivery order, a pickup order and an unreachable server.
 * abrir saves the order id in preferencias, builds PedidoProceso, and waits until the title shows
 * that id, which means the server reply has been displayed. The tests then check the texts, the
 * status checkboxes, the views hidden or shown per order type, and the intents started by the
 * contact, map, call-center, detail and back actions. Each intent is consumed with siguiente, so
 * every assertion sees only the intent from the click just before it.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.UbicacionClienteHuawei;
import com.belsavo.domuscliente.activity.pedido.DetallePedido;
import com.belsavo.domuscliente.activity.pedido.MapsPedidoHuawei;
import com.belsavo.domuscliente.activity.pedido.PedidoProceso;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import servidor.ServidorStub;

public class PedidoProcesoTest extends PruebaApp {

    private PedidoProceso abrir(int idPedido) throws Exception {
        // The screen reads the order id from preferencias when it is created, so the id must be
        // set before buildActivity.
        preferencias.setIdPedido(idPedido);
        PedidoProceso pedido = Robolectric.buildActivity(PedidoProceso.class).setup().get();
        esperar(() -> texto(pedido, R.id.tv_pedido_proceso_titulo).equals("Pedido #" + idPedido));
        // Advancing the main looper clock by three seconds runs any work posted with a delay up to
        // that long before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return pedido;
    }

    private static String texto(PedidoProceso pedido, int id) {
        return ((TextView) pedido.findViewById(id)).getText().toString();
    }

    private static boolean marcado(PedidoProceso pedido, int id) {
        return ((CheckBox) pedido.findViewById(id)).isChecked();
    }

    private Intent siguiente(PedidoProceso pedido) {
        return shadowOf(pedido).getNextStartedActivity();
    }

    @Test
    public void unPedidoConDeliveryMuestraSusDatosEstadosYConductor() throws Exception {
        PedidoProceso pedido = abrir(100);
        // The title has a space after "#" here, while the header text checked in abrir has none.
        assertEquals("Pedido # 100  - Delivery", pedido.getSupportActionBar().getTitle().toString());
        assertEquals("Pizzería Roma", texto(pedido, R.id.tv_pedido_proceso_empresa));
        assertEquals("Bs 58.0", texto(pedido, R.id.tv_pedido_proceso_montoTotal));
        assertEquals("Efectivo", texto(pedido, R.id.tv_pedido_proceso_metodo_pago));
        assertEquals("20 - 35", texto(pedido, R.id.tv_pedido_proceso_tiempo));
        // A delivery order that is on its way has the first three steps checked and the last one
        // unchecked.
        assertTrue(marcado(pedido, R.id.cb_pedido_proceso_a) && marcado(pedido, R.id.cb_pedido_proceso_b) && marcado(pedido, R.id.cb_pedido_proceso_c));
        assertTrue(!marcado(pedido, R.id.cb_pedido_proceso_d));
        assertTrue(texto(pedido, R.id.cb_pedido_proceso_c).startsWith("En camino"));
        assertEquals(View.VISIBLE, pedido.findViewById(R.id.cv_conductor).getVisibility());
        assertEquals("Carlos Pérez", texto(pedido, R.id.cardClienteNombre));
        assertEquals("+591 71234567", texto(pedido, R.id.cardClienteCelular));
        assertEquals(View.VISIBLE, pedido.findViewById(R.id.tv_seguirConductor).getVisibility());
        // The commerce-location block shows only for pickup orders.
        assertEquals(View.GONE, pedido.findViewById(R.id.ll_ubicacion_comercio).getVisibility());
    }

    @Test
    public void elQrAbreSuDialogoYSuBotonCompartelaImagen() throws Exception {
        PedidoProceso pedido = abrir(100);
        pedido.findViewById(R.id.cardClienteImagenQr).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // Measuring and laying out the dialog window at 1080×1920 before the click gives the
        // download handler views with a fixed nonzero size.
        qr.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        qr.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        qr.findViewById(R.id.descargarqr).performClick();
        // The share is wrapped in a chooser, so the PNG send intent is taken from EXTRA_INTENT.
        Intent enviar = siguiente(pedido).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviar.getAction());
        assertEquals("image/png", enviar.getType());
    }

    @Test
    public void contactarAlConductorLlamaOEscribePorWhatsApp() throws Exception {
        PedidoProceso pedido = abrir(100);
        pedido.findViewById(R.id.cardClienteCelular).performClick();
        AlertDialog opciones = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the options dialog dials the number, and item 1 opens WhatsApp. The WhatsApp
        // number has the country code added in front, while the dial number has none.
        shadowOf(opciones).clickOnItem(0);
        Intent llamada = siguiente(pedido);
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertEquals("tel:71234567", llamada.getDataString());

        pedido.findViewById(R.id.cardClienteCelular).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("https://api.whatsapp.com/send?phone=59171234567", siguiente(pedido).getDataString());
    }

    @Test
    public void unPedidoParaRecogerOcultaElEnvioYMuestraElComercioEnElMapa() throws Exception {
        PedidoProceso pedido = abrir(101);
        assertEquals("Pedido # 101 - Recoger en tienda", pedido.getSupportActionBar().getTitle().toString());
        // A pickup order hides the shipping-related blocks: time, driver card and two layout rows.
        for (int oculto : new int[]{R.id.ll3, R.id.ll3a, R.id.lltiempo_pedido, R.id.cv_conductor}) {
            assertEquals(View.GONE, pedido.findViewById(oculto).getVisibility());
        }
        assertEquals(View.VISIBLE, pedido.findViewById(R.id.ll_ubicacion_comercio).getVisibility());
        List<GoogleMap> mapa = new ArrayList<>();
        ((SupportMapFragment) pedido.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(mapa::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Panadería Trigo", mapa.get(0).getMarkers().get(0).getTitle());
        assertEquals(-17.77, mapa.get(0).getCameraPosition().target.latitude, 1e-9);

        pedido.findViewById(R.id.tv_ver_ubicacion).performClick();
        Intent ubicacion = siguiente(pedido);
        // The geo URI carries four decimal places and the commerce name in the query. It is
        // addressed to the Google Maps package.
        assertEquals("geo:-17.7700,-63.1900?q=-17.7700,-63.1900(Panadería Trigo)", ubicacion.getDataString());
        assertEquals("com.google.android.apps.maps", ubicacion.getPackage());
        pedido.findViewById(R.id.tv_contactar_comercio).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=59170000003", siguiente(pedido).getDataString());
        pedido.findViewById(R.id.tv_llamar_comercio).performClick();
        assertEquals("tel:70000003", siguiente(pedido).getDataString());
    }

    @Test
    public void elCallCenterListaLosTelefonosYEscribeAlElegido() throws Exception {
        PedidoProceso pedido = abrir(100);
        pedido.findViewById(R.id.tv_call_center).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialogo.getListView().getAdapter().getCount());
        assertEquals("Call center 2", dialogo.getListView().getAdapter().getItem(1));
        // Checking an item only marks the choice. The positive button then sends the selected
        // phone, with the message text URL-encoded (spaces become %20).
        dialogo.getListView().setItemChecked(1, true);
        tocar(dialogo, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://api.whatsapp.com/send?phone=59170000011&text=Hola%20Tienda%20Ejemplo%20tengo%20una%20consulta",
                siguiente(pedido).getDataString());
    }

    @Test
    public void detalleMapaYRefrescar() throws Exception {
        PedidoProceso pedido = abrir(100);
        pedido.findViewById(R.id.tv_ver_detalle).performClick();
        assertEquals(DetallePedido.class.getName(), siguiente(pedido).getComponent().getClassName());
        pedido.findViewById(R.id.tv_seguirConductor).performClick();
        assertEquals(MapsPedidoHuawei.class.getName(), siguiente(pedido).getComponent().getClassName());

        ((TextView) pedido.findViewById(R.id.tv_pedido_proceso_titulo)).setText("");
        SwipeRefreshLayout swipe = pedido.findViewById(R.id.swipelayout_Inicio);
        // SwipeRefreshLayout has no public getter for its listener. Reading the private field lets
        // the test fire the same callback a swipe gesture would.
        java.lang.reflect.Field oyente = SwipeRefreshLayout.class.getDeclaredField("mListener");
        oyente.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) oyente.get(swipe)).onRefresh();
        // Runs work posted up to two seconds after the refresh before waiting for the reloaded
        // title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        esperar(() -> texto(pedido, R.id.tv_pedido_proceso_titulo).equals("Pedido #100"));
    }

    @Test
    public void sinServidorMuestraElReintentoQueVuelveACargar() throws Exception {
        servidor.detener();
        preferencias.setIdPedido(100);
        PedidoProceso pedido = Robolectric.buildActivity(PedidoProceso.class).setup().get();
        // A failed load shows the retry dialog along with the connectivity toast.
        esperar(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Error, activa tus datos o una red wifi", ultimoToast());
        // The new server and its base URL must be in place before the retry button is tapped, or
        // the reload would hit the stopped server again.
        servidor = new ServidorStub();
        preferencias.setBaseUrl(servidor.getBaseUrl());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_internet_aceptar).performClick();
        esperar(() -> texto(pedido, R.id.tv_pedido_proceso_titulo).equals("Pedido #100"));
    }

    @Test
    public void atrasVaAlMenuOALaUbicacionSiNoHayUbicacion() throws Exception {
        PedidoProceso pedido = abrir(100);
        pedido.onBackPressed();
        Intent menu = siguiente(pedido);
        assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
        // Going back to the menu replaces the whole task, so the flags must be exactly NEW_TASK
        // and CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, menu.getFlags());

        // A latitude of 0 makes back open the location screen instead of the menu.
        preferencias.setLat(0);
        pedido.onBackPressed();
        assertEquals(UbicacionClienteHuawei.class.getName(), siguiente(pedido).getComponent().getClassName());
    }
}
