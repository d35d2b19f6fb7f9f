package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.UbicacionClienteHuawei;
import com.belsavo.domuscliente.activity.comercio.ComercioLink;
import com.belsavo.domuscliente.activity.comercio.Producto;
import com.belsavo.domuscliente.utilis.PasoDeParametros;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ComercioLinkTest extends PruebaApp {

    private ComercioLink abrir(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(ComercioLink.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ComercioLink.class, intent).setup().get();
    }

    private static String titulo(ComercioLink comercio) {
        return ((TextView) comercio.findViewById(R.id.tv_producto_titulo_empresa)).getText().toString();
    }

    @Test
    public void elEnlaceDelComercioLoCarga() throws Exception {
        ComercioLink comercio = abrir("https://tienda.example/link/app/pizzeria-roma");
        esperar(() -> titulo(comercio).equals("Pizzería Roma"));
        assertTrue(textos(comercio).contains("Pizza Margarita"));
        assertEquals("Pizzería Roma", PasoDeParametros.modelComercio.getNombre());
        assertTrue(PasoDeParametros.agregarCarrito);
        assertEquals(1, (int) preferencias.getIdComercio());
        assertTrue(preferencias.getPagoOnline());
        assertEquals(null, shadowOf(comercio).getNextStartedActivity());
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
        assertEquals("Abrimos  a las 08:00", shadowOf(dialogo).getTitle().toString());
        assertFalse(PasoDeParametros.agregarCarrito);
        tocar(dialogo, AlertDialog.BUTTON_POSITIVE);
        assertFalse(cerrado.isFinishing());

        ComercioLink porHoy = abrir("https://shop.example/link/app/panaderia-trigo");
        esperar(() -> titulo(porHoy).equals("Panadería Trigo"));
        assertEquals("Este comercio\nestá cerrado por hoy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(PasoDeParametros.agregarCarrito);
    }

    @Test
    public void unEnlaceDesconocidoVuelveAlMenuConElMensajeDelServidor() throws Exception {
        ComercioLink comercio = abrir("https://shop.example/link/app/no-existe");
        esperar(() -> comercio.isFinishing());
        assertEquals(MenuPrincipal.class.getName(), shadowOf(comercio).getNextStartedActivity().getComponent().getClassName());
        assertEquals("El enlace no corresponde a ningún comercio", ultimoToast());
    }

    @Test
    public void sinUbicacionGuardadaAbreLaPantallaDeUbicacion() throws Exception {
        preferencias.setLat(0);
        ComercioLink comercio = abrir("https://shop.example/link/app/pizzeria-roma");
        assertTrue(comercio.isFinishing());
        assertEquals(UbicacionClienteHuawei.class.getName(), shadowOf(comercio).getNextStartedActivity().getComponent().getClassName());
    }
}
