/*
 * Drives the order flow end to end under Robolectric against the server that PruebaApp starts for
 * each test. It covers filling a cart, confirming it with cash or card, listing and opening past
 * orders, the detail screen and the driver map. Helpers build a confirm screen from a two-item
 * cart and read view texts. Each test clicks views, waits with esperar for the asynchronous
 * answers, then asserts. State passes through the static VariablesCarrito and PasoDeParametros and
 * through Preferencias, which the base class resets before every test.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.activity.pedido.ConfirmarPedido;
import com.belsavo.domuscliente.activity.pedido.DetallePedido;
import com.belsavo.domuscliente.activity.pedido.MapsPedido;
import com.belsavo.domuscliente.activity.pedido.MapsPedidoHuawei;
import com.belsavo.domuscliente.activity.pedido.PedidoProceso;
import com.belsavo.domuscliente.activity.tarjeta.MisTarjetas;
import com.belsavo.domuscliente.adapter.AdapterPedidosHistorico;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.ProductoCarrito;
import com.belsavo.domuscliente.utilis.VariablesCarrito;
import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PedidosTest extends PruebaApp {

    /** A store's cart with Pizza Margarita (Familiar) and a Gaseosa, confirmed from its sheet. */
    private ConfirmarPedido confirmarDesde(String nombre) throws Exception {
        Comercio comercio = abrirComercio(nombre);
        // The pizza line is added with an empty list of required extras.
        List<com.belsavo.domuscliente.json.JSON_Productos.Obligatoriosextra> opciones = new ArrayList<>();
        // Adds the two lines to the shared cart for this store; their prices, 40 and 8, make the
        // 48.0 subtotal the first test asserts.
        VariablesCarrito.getInstance("Bs").insertarProducto(new ProductoCarrito("Pizza Margarita", "11", 40, 1, "Sin cebolla", 11, "",
                opciones, 40, "", 1), comercio);
        VariablesCarrito.getInstance("Bs").insertarProducto(new ProductoCarrito("Gaseosa", "12", 8, 1, "", 12, "",
                new ArrayList<>(), 8, "", 2), comercio);
        // Confirming starts ConfirmarPedido, which abrirSiguiente then builds from the recorded
        // intent.
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        return abrirSiguiente(comercio);
    }

    /**
     * The id must name a TextView on the screen; a missing view or another type throws instead of
     * returning text.
     */
    private static String texto(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unPedidoEnEfectivoSeRegistraApareceEnElHistorialYSeAbreEnProceso() throws Exception {
        ConfirmarPedido confirmar = confirmarDesde("Pizzería Roma");
        // The worked totals are subtotal 40 + 8 = 48, shipping 13, and total 48 + 13 = 61.
        assertEquals("Bs 48.0", texto(confirmar, R.id.tv_confirmar_subtotal));
        assertEquals("Bs 13.0", texto(confirmar, R.id.tv_confirmar_envio));
        assertEquals("Bs 61.0", texto(confirmar, R.id.tv_confirmar_total));
        ((EditText) confirmar.findViewById(R.id.et_confirmar_billete)).setText("100");
        confirmar.findViewById(R.id.bt_confirmar_pedido).performClick();
        // The order is sent asynchronously, so the test polls until the next screen has been
        // started.
        esperar(() -> shadowOf(confirmar).peekNextStartedActivity() != null);
        Intent proceso = shadowOf(confirmar).getNextStartedActivity();
        assertEquals(PedidoProceso.class.getName(), proceso.getComponent().getClassName());
        // The flags clear the back stack, so back from the order in progress does not return to
        // the confirm screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, proceso.getFlags());
        // The new order's id, 102, is kept in Preferencias, and the emptied cart shows that
        // placing the order clears it.
        assertEquals(102, (int) preferencias.getIdPedido());
        assertEquals(0, VariablesCarrito.CANTIDAD);

        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        RecyclerView lista = menu.findViewById(R.id.rv_menu);
        // The menu's list is filled asynchronously; the orders tab is only tapped once an adapter
        // exists.
        esperar(() -> lista.getAdapter() != null);
        menu.findViewById(R.id.tv_menu_pedidos).performClick();
        esperar(() -> lista.getAdapter() instanceof AdapterPedidosHistorico);
        // The history is newest first, 102 down to 98, so the order just placed heads the list.
        assertEquals(List.of("Pedido # 102", "Pedido # 101", "Pedido # 100", "Pedido # 99", "Pedido # 98"), filas(lista, R.id.card_solicitud_fecha));
        assertEquals(List.of("En curso", "En curso", "En curso", "Rechazado", "Entregado"), filas(lista, R.id.card_pedido_estado));
        // Tapping a row that is still in progress opens PedidoProceso, and its title loads
        // asynchronously.
        tocarFila(lista, 0);
        PedidoProceso pedido = abrirSiguiente(menu);
        esperar(() -> texto(pedido, R.id.tv_pedido_proceso_titulo).equals("Pedido #102"));
        assertEquals("Bs 61.0", texto(pedido, R.id.tv_pedido_proceso_montoTotal));

        // Row 4 is the delivered order, so it opens DetallePedido instead and stores its id, 98.
        tocarFila(lista, 4);
        assertEquals(DetallePedido.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(98, (int) preferencias.getIdPedido());
        RecyclerView.ViewHolder entregado = lista.findViewHolderForAdapterPosition(4);
        ((RecyclerView.Adapter) lista.getAdapter()).bindViewHolder(entregado, 0);
        assertEquals("En curso", ((TextView) entregado.itemView.findViewById(R.id.card_pedido_estado)).getText().toString());
        assertNull(entregado.itemView.findViewById(R.id.card_pedido_estado).getBackground());
    }

    @Test
    public void unPedidoConTarjetaLoRechazaLaPasarelaConSuMensaje() throws Exception {
        ConfirmarPedido confirmar = confirmarDesde("Pizzería Roma");
        RecyclerView formas = confirmar.findViewById(R.id.rv_confirmar_formas_pago);
        // Row 1 of the payment methods is the card choice; choosing it opens MisTarjetas, hides
        // the cash field and records position 1.
        tocarFila(formas, 1);
        assertEquals(MisTarjetas.class.getName(), shadowOf(confirmar).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, confirmar.findViewById(R.id.et_confirmar_billete).getVisibility());
        assertEquals(1, PasoDeParametros.posMetodoPAGO);
        // Sets a card and CVC directly in Preferencias, as if picked in MisTarjetas, so the
        // gateway call has a card to send.
        preferencias.setIdTarjeta("tok_visa_1");
        preferencias.setCVCTarjeta("123");
        confirmar.findViewById(R.id.bt_confirmar_pedido).performClick();
        // With the card rejected, the message arrives as a toast and the cart keeps its 2 items.
        esperar(() -> "El pago con tarjeta no fue aprobado por la pasarela".equals(ultimoToast()));
        assertEquals(2, VariablesCarrito.CANTIDAD);
    }

    @Test
    public void misTarjetasGuardaLaElegidaConSuCvcYRechazaUnCvcVacio() throws Exception {
        MisTarjetas tarjetas = Robolectric.buildActivity(MisTarjetas.class).setup().get();
        ListView lista = tarjetas.findViewById(R.id.lv_tarjetas);
        esperar(() -> lista.getAdapter() != null);
        // Position 1 of the card list is the Mastercard ending in 5100.
        assertEquals("Mastercard **** 5100", lista.getAdapter().getItem(1));
        shadowOf(lista).performItemClick(1);
        AlertDialog cvc = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with the CVC field empty shows a toast and leaves the screen open.
        tocar(cvc, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Ingrese el CVC", ultimoToast());
        assertFalse(tarjetas.isFinishing());

        shadowOf(lista).performItemClick(1);
        AlertDialog otra = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(otra).getView()).setText("456");
        tocar(otra, AlertDialog.BUTTON_POSITIVE);
        assertEquals("tok_master_1", preferencias.getIdTarjeta());
        assertEquals("456", preferencias.getCVCTarjeta());
        // The CVC must not show up as any value in the datosPersonales preferences file, even
        // though getCVCTarjeta returns it.
        assertFalse(app.getSharedPreferences("datosPersonales", 0).getAll().containsValue("456"));
        assertTrue(preferencias.getIsPasarela());
        assertTrue(tarjetas.isFinishing());
    }

    @Test
    public void recogerFacturaYPuntosSegunElComercio() throws Exception {
        // A saved NIT is copied into the invoice field when the store offers invoices.
        preferencias.setciNit("123456");
        ConfirmarPedido confirmar = confirmarDesde("Pizzería Roma");
        assertEquals(View.VISIBLE, confirmar.findViewById(R.id.rb_confirmar_recoger).getVisibility());
        assertEquals(View.VISIBLE, confirmar.findViewById(R.id.ll_confirmar_factura).getVisibility());
        assertEquals("123456", texto(confirmar, R.id.et_confirmar_nit));
        assertEquals(View.VISIBLE, confirmar.findViewById(R.id.cb_confirmar_puntos).getVisibility());
        assertEquals("Bs 13.0", texto(confirmar, R.id.tv_confirmar_envio));
        ((CheckBox) confirmar.findViewById(R.id.cb_confirmar_puntos)).setChecked(true);
        assertEquals("Bs 48.0", texto(confirmar, R.id.tv_confirmar_total));
        ((CheckBox) confirmar.findViewById(R.id.cb_confirmar_puntos)).setChecked(false);
        ((RadioButton) confirmar.findViewById(R.id.rb_confirmar_recoger)).setChecked(true);
        assertEquals("Bs 0.0", texto(confirmar, R.id.tv_confirmar_envio));
        ((EditText) confirmar.findViewById(R.id.et_confirmar_razon)).setText("Pérez SRL");
        confirmar.findViewById(R.id.bt_confirmar_pedido).performClick();
        esperar(() -> shadowOf(confirmar).peekNextStartedActivity() != null);
        assertEquals("Pérez SRL", preferencias.getRazonSocial());

        // Reopens the order in progress by id to check that the pick-up choice reaches its action
        // bar title.
        preferencias.setIdPedido(102);
        PedidoProceso pedido = Robolectric.buildActivity(PedidoProceso.class).setup().get();
        esperar(() -> texto(pedido, R.id.tv_pedido_proceso_titulo).equals("Pedido #102"));
        assertEquals("Pedido # 102 - Recoger en tienda", pedido.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void sinFacturaNiRecogerNiPuntosEsasOpcionesNoAparecen() throws Exception {
        // This store offers neither invoices, pick-up nor points, so all three controls are hidden
        // and shipping is 0.0.
        Comercio comercio = abrirComercio("Farmacia Salud");
        VariablesCarrito.getInstance("Bs").insertarProducto(new ProductoCarrito("Alcohol en gel", "21", 12, 2, "", 21, "",
                new ArrayList<>(), 12, "", 0.3), comercio);
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        ConfirmarPedido farmacia = abrirSiguiente(comercio);
        assertEquals(View.GONE, farmacia.findViewById(R.id.rb_confirmar_recoger).getVisibility());
        assertEquals(View.GONE, farmacia.findViewById(R.id.ll_confirmar_factura).getVisibility());
        assertEquals(View.GONE, farmacia.findViewById(R.id.cb_confirmar_puntos).getVisibility());
        assertEquals("Bs 0.0", texto(farmacia, R.id.tv_confirmar_envio));
    }

    @Test
    public void elDetalleMuestraLasLineasElPagoYLosEstados() throws Exception {
        preferencias.setIdPedido(100);
        DetallePedido detalle = Robolectric.buildActivity(DetallePedido.class).setup().get();
        // The detail loads from the server, so the test waits for the number before reading the
        // other fields.
        esperar(() -> texto(detalle, R.id.tv_detalle_numero).equals("Pedido #100"));
        assertEquals("Pizzería Roma", texto(detalle, R.id.tv_detalle_comercio));
        assertEquals("17/12/2026", texto(detalle, R.id.tv_detalle_fecha));
        assertTrue(textos(detalle).contains("1 x Pizza Margarita   Bs 40.0"));
        // A reached state is shown with a check mark and its time; a pending one with an empty
        // circle and an empty time.
        assertTrue(textos(detalle).contains("✓ En camino  12:25"));
        assertTrue(textos(detalle).contains("○ Entregado  "));
        assertEquals("Total Bs 58.0", texto(detalle, R.id.tv_detalle_total));
    }

    /** Opens PedidoProceso on order 100 and its map button. */
    private ActivityController<? extends MapsPedido> abrirMapa() throws Exception {
        // A tracking value of 1000 matches the 1000 ms that trasUnaVuelta advances the looper by
        // each round.
        preferencias.setIdPedido(100);
        preferencias.setTracking(1000);
        PedidoProceso pedido = Robolectric.buildActivity(PedidoProceso.class).setup().get();
        // Waits until the order's states have loaded into PasoDeParametros before running delayed
        // main-looper work and tapping the button.
        esperar(() -> PasoDeParametros.json_estadosPedido != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pedido.findViewById(R.id.tv_seguirConductor).performClick();
        Intent intent = shadowOf(pedido).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends MapsPedido> clase = (Class<? extends MapsPedido>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup();
    }

    /** Waits a tracking period and the server's answer, then gives the driver's latitude. */
    private double trasUnaVuelta(java.util.function.DoubleSupplier latitud) throws Exception {
        // Remembers the latitude so the polling below can tell when the driver marker has moved.
        double antes = latitud.getAsDouble();
        // Advances the main looper's clock by one tracking period so the scheduled location
        // request fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        long fin = System.currentTimeMillis() + 1500;
        // The server answers on another thread, so this polls in real time for up to 1.5 s; if the
        // marker never moves, as after a pause, the old latitude comes back.
        while (latitud.getAsDouble() == antes && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return latitud.getAsDouble();
    }

    @Test
    public void elMapaMueveAlConductorCadaPeriodoYSeDetieneEnPausa() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Registering the Google Play services package makes the order screen start the Google map
        // screen.
        shadowOf(app.getPackageManager()).installPackage(gms);
        ActivityController<? extends MapsPedido> mapa = abrirMapa();
        assertEquals(MapsPedido.class, mapa.get().getClass());
        List<GoogleMap> mapas = new ArrayList<>();
        ((com.google.android.gms.maps.SupportMapFragment) mapa.get().getSupportFragmentManager().findFragmentById(R.id.fl_maps_pedido)).getMapAsync(mapas::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Marker 0 is the store and marker 1 is the driver.
        assertEquals("Pizzería Roma", mapas.get(0).getMarkers().get(0).getTitle());
        java.util.function.DoubleSupplier conductor = () -> mapas.get(0).getMarkers().get(1).getPosition().latitude;
        assertEquals(-17.7833, conductor.getAsDouble(), 1e-9);
        // Each tracking round moves the driver, from -17.7833 to -17.7820 and then to -17.7810.
        assertEquals(-17.7820, trasUnaVuelta(conductor), 1e-9);
        assertEquals(-17.7810, trasUnaVuelta(conductor), 1e-9);
        // After a pause no request is made, so a further round leaves the driver at -17.7810.
        mapa.pause();
        assertEquals(-17.7810, trasUnaVuelta(conductor), 1e-9);
    }

    @Test
    public void elMapaDeHuaweiHaceLoMismo() throws Exception {
        ActivityController<? extends MapsPedido> mapa = abrirMapa();
        // Without the Google Play services package, the Huawei map screen opens.
        assertEquals(MapsPedidoHuawei.class, mapa.get().getClass());
        List<HuaweiMap> mapas = new ArrayList<>();
        ((com.huawei.hms.maps.SupportMapFragment) mapa.get().getSupportFragmentManager().findFragmentById(R.id.fl_maps_pedido)).getMapAsync(mapas::add);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.function.DoubleSupplier conductor = () -> mapas.get(0).getMarkers().get(1).getPosition().latitude;
        // Only one round runs before the pause, moving the driver to -17.7820, where it stays once
        // paused.
        assertEquals(-17.7820, trasUnaVuelta(conductor), 1e-9);
        mapa.pause();
        assertEquals(-17.7820, trasUnaVuelta(conductor), 1e-9);
    }
}
