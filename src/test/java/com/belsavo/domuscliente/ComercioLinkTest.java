/*
 * Covers opening a store from a web link. abrir() checks that the manifest routes a VIEW Intent
 * for the link to ComercioLink, then builds that activity. The last path segment selects the
 * store, and an extra segment selects a product. The tests check what loading a store writes to
 * the shared preferences and PasoDeParametros, how closed stores and unknown links behave, and
 * shipping and totals when the cart was filled beforehand. They also check that actions are
 * ignored while the store is still loading, and that a missing saved location redirects first.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.UbicacionClienteHuawei;
import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.activity.comercio.ComercioLink;
import com.belsavo.domuscliente.activity.comercio.Producto;
import com.belsavo.domuscliente.activity.pedido.ConfirmarPedido;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.ProductoCarrito;
import com.belsavo.domuscliente.utilis.VariablesCarrito;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

public class ComercioLinkTest extends PruebaApp {

    private ComercioLink abrir(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Fails early if the link would not resolve to ComercioLink, so every test also checks the
        // intent filter for the host it uses.
        assertEquals(ComercioLink.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ComercioLink.class, intent).setup().get();
    }

    private static String titulo(ComercioLink comercio) {
        return ((TextView) comercio.findViewById(R.id.tv_producto_titulo_empresa)).getText().toString();
    }

    /** Opens Roma's link and puts that many Gaseosa in the cart. */
    private ComercioLink romaConGaseosas(int cantidad) throws Exception {
        ComercioLink roma = abrir("https://shop.example/link/app/pizzeria-roma");
        esperar(() -> titulo(roma).equals("Pizzería Roma"));
        // Inserted after the title shows, so the cart belongs to the loaded Roma store. Each
        // Gaseosa costs 8 and weighs 2.
        VariablesCarrito.getInstance("Bs").insertarProducto(new ProductoCarrito("Gaseosa", "12", 8, cantidad, "", 12, "",
                new ArrayList<>(), 8, "", 2), roma);
        return roma;
    }

    @Test
    public void elEnlaceDelComercioLoCarga() throws Exception {
        ComercioLink comercio = abrir("https://tienda.example/link/app/pizzeria-roma");
        esperar(() -> titulo(comercio).equals("Pizzería Roma"));
        assertTrue(textos(comercio).contains("Pizza Margarita"));
        assertEquals("Pizzería Roma", PasoDeParametros.modelComercio.getNombre());
        // Loading an open store allows adding to the cart and stores its id and online payment in
        // preferences. Since the link names no product, no other screen is started.
        assertTrue(PasoDeParametros.agregarCarrito);
        assertEquals(1, (int) preferencias.getIdComercio());
        assertTrue(preferencias.getPagoOnline());
        assertEquals("10 Bs", ((TextView) comercio.findViewById(R.id.tv_producto_precio)).getText().toString());
        assertEquals(null, shadowOf(comercio).getNextStartedActivity());
    }

    @Test
    public void elIdYElPagoEnLineaSonDelComercioCargadoAunqueEsteCerrado() throws Exception {
        ComercioLink roma = abrir("https://shop.example/link/app/pizzeria-roma");
        esperar(() -> titulo(roma).equals("Pizzería Roma"));
        ComercioLink cerrado = abrir("https://shop.example/link/app/farmacia-salud");
        esperar(() -> titulo(cerrado).equals("Farmacia Salud"));
        // The values come from the store loaded last: opening the closed store after Roma switches
        // the id to 2 and hides online payment.
        assertEquals(2, (int) preferencias.getIdComercio());
        assertEquals(View.GONE, cerrado.findViewById(R.id.ll_pago_online).getVisibility());
    }

    @Test
    public void elPesoDelCarritoSeCobraConLosFactoresDelComercioDelEnlace() throws Exception {
        ComercioLink comercio = romaConGaseosas(4);
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        ConfirmarPedido confirmar = Robolectric.buildActivity(ConfirmarPedido.class, shadowOf(comercio).getNextStartedActivity()).setup().get();
        // Four Gaseosas cost 4 × 8 = 32. Adding the Bs 22.0 shipping gives the Bs 54.0 total.
        assertEquals("Bs 22.0", ((TextView) confirmar.findViewById(R.id.tv_confirmar_envio)).getText().toString());
        assertEquals("Bs 54.0", ((TextView) confirmar.findViewById(R.id.tv_confirmar_total)).getText().toString());
    }

    @Test
    public void elEnlaceConProductoAbreTambienElProducto() throws Exception {
        ComercioLink comercio = abrir("https://shop.example/link/app/pizzeria-roma/gaseosa");
        esperar(() -> shadowOf(comercio).peekNextStartedActivity() != null);
        assertEquals(Producto.class.getName(), shadowOf(comercio).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Gaseosa", PasoDeParametros.producto.getNombre());
    }

    @Test
    public void unComercioCerradoYUnoCerradoPorHoySoloSePuedenMirar() throws Exception {
        ComercioLink cerrado = abrir("https://shop.example/link/app/farmacia-salud");
        esperar(() -> titulo(cerrado).equals("Farmacia Salud"));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // A closed store shows its opening hour and blocks adding to the cart. Accepting the
        // dialog keeps the screen open for browsing.
        assertEquals("Abrimos  a las 08:00", shadowOf(dialogo).getTitle().toString());
        assertFalse(PasoDeParametros.agregarCarrito);
        tocar(dialogo, AlertDialog.BUTTON_POSITIVE);
        assertFalse(cerrado.isFinishing());

        ComercioLink porHoy = abrir("https://shop.example/link/app/panaderia-trigo");
        esperar(() -> titulo(porHoy).equals("Panadería Trigo"));
        assertEquals("Este comercio\nestá cerrado por hoy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(PasoDeParametros.agregarCarrito);
        // A store closed for the day also turns off store points in preferences.
        assertFalse(preferencias.getPuntosComercio());
    }

    @Test
    public void abrirLosComerciosPorPrimeraVezConElCarritoLlenoMuestraSuTotal() throws Exception {
        romaConGaseosas(2);
        // Neither screen has been opened yet in this process.
        Comercio.total = null;
        ComercioLink.total = null;
        Comercio comercio = abrirComercio("Pizzería Roma");
        assertEquals("Bs 16.0", ((TextView) comercio.findViewById(R.id.tv_carrito_total)).getText().toString());
        ComercioLink.total = null;
        ComercioLink enlace = abrir("https://shop.example/link/app/pizzeria-roma");
        assertEquals("Bs 16.0", ((TextView) enlace.findViewById(R.id.tv_carrito_total)).getText().toString());
    }

    @Test
    public void favoritoYConfirmarAntesDeCargarElComercioNoHacenNada() throws Exception {
        romaConGaseosas(4);
        // A server that takes the request and never answers it.
        ServerSocket mudo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        preferencias.setBaseUrl("http://127.0.0.1:" + mudo.getLocalPort() + "/api/");
        ComercioLink cargando = abrir("https://shop.example/link/app/pizzeria-roma");
        cargando.findViewById(R.id.cardComercioFavorito).performClick();
        cargando.findViewById(R.id.bt_carrito_confirmar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(cargando).getNextStartedActivity());
        // Closing the socket ends the pending request, after which the screen finishes.
        mudo.close();
        esperar(cargando::isFinishing);
    }

    @Test
    public void unEnlaceDesconocidoVuelveAlMenuConElMensajeDelServidor() throws Exception {
        ComercioLink comercio = abrir("https://shop.example/link/app/no-existe");
        // An unknown link finishes the screen, returns to the main menu and shows the server's
        // message as a toast.
        esperar(() -> comercio.isFinishing());
        assertEquals(MenuPrincipal.class.getName(), shadowOf(comercio).getNextStartedActivity().getComponent().getClassName());
        assertEquals("El enlace no corresponde a ningún comercio", ultimoToast());
    }

    @Test
    public void sinUbicacionGuardadaAbreLaPantallaDeUbicacion() throws Exception {
        // A latitude of 0 counts as no saved location, so the screen finishes at once and opens
        // the location screen instead.
        preferencias.setLat(0);
        ComercioLink comercio = abrir("https://shop.example/link/app/pizzeria-roma");
        assertTrue(comercio.isFinishing());
        assertEquals(UbicacionClienteHuawei.class.getName(), shadowOf(comercio).getNextStartedActivity().getComponent().getClassName());
    }
}
