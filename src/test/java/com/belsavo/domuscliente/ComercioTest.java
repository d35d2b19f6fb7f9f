/*
 * Drives the commerce screen end to end through helpers inherited from PruebaApp: abrirComercio
 * opens a commerce by name, and the tests then read its views, click them, and check the
 * activities it starts. The header texts, banners and promotion are checked against the fixture
 * data. Category chips, favorites, sharing, the info screen and the back-press cart dialog are
 * also covered. Some checks go back to the server or read shared state (the preferencias object
 * and the static VariablesCarrito counter) to confirm what the screen wrote there.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.activity.comercio.InfoComercio;
import com.belsavo.domuscliente.activity.comercio.InfoComercioHuawei;
import com.belsavo.domuscliente.json.JSON_ComercioProducto;
import com.belsavo.domuscliente.pojo.POJO_ComercioBuscar;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.retrofit.Respuesta;
import com.belsavo.domuscliente.utilis.ProductoCarrito;
import com.belsavo.domuscliente.utilis.VariablesCarrito;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ComercioTest extends PruebaApp {

    /**
     * Casts the view to TextView, so the id must belong to a TextView or the cast throws
     * ClassCastException.
     */
    private static String texto(Comercio comercio, int id) {
        return ((TextView) comercio.findViewById(id)).getText().toString();
    }

    @Test
    public void laCabeceraLaPromocionYLosBannersDelComercio() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        assertEquals("Pizzería Roma", texto(comercio, R.id.tv_producto_titulo_empresa));
        assertEquals("20 - 35 min.", texto(comercio, R.id.tv_producto_tiempo));
        assertEquals("10 Bs", texto(comercio, R.id.tv_producto_precio));
        assertEquals("Mínimo 30 Bs", texto(comercio, R.id.tv_producto_minimo));
        // The expected promotion text has two spaces before the shipping amount, and it must match
        // exactly.
        assertEquals("Si tu compra es mayor a 50.0 Bs el envío será  6.0 Bs", texto(comercio, R.id.tv_comercio_detalle));
        assertEquals(View.VISIBLE, comercio.findViewById(R.id.ll_pago_online).getVisibility());
        // Two banners give two ViewPager pages and two indicator dots.
        assertEquals(2, ((ViewPager) comercio.findViewById(R.id.vp_imagenes_login)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) comercio.findViewById(R.id.view_pager_indicator_login)).getChildCount());
        assertTrue(preferencias.getComercioPermiteRecogerEnTienda());
    }

    /**
     * Threads from java.util.Timer get default names of the form "Timer-N". Gathering the live
     * ones lets a test spot the timer that the screen starts.
     */
    private static Set<Thread> temporizadores() {
        Set<Thread> hilos = new HashSet<>();
        for (Thread hilo : Thread.getAllStackTraces().keySet()) {
            if (hilo.getName().startsWith("Timer-")) hilos.add(hilo);
        }
        return hilos;
    }

    @Test
    public void cerrarElComercioDetieneElPaseDeBanners() throws Exception {
        // Taking a snapshot first and removing it afterwards leaves only the timer threads that
        // opened with this commerce, whatever other tests left running.
        Set<Thread> antes = temporizadores();
        abrirComercio("Pizzería Roma");
        Set<Thread> pase = temporizadores();
        pase.removeAll(antes);
        assertEquals(1, pase.size());
        // Pausing, stopping and destroying the activity must cancel its banner timer. The bounded
        // join then returns once that thread has ended.
        controlador.pause().stop().destroy();
        Thread hilo = pase.iterator().next();
        hilo.join(5000);
        assertFalse(hilo.isAlive());
    }

    @Test
    public void unComercioGratisConUnBannerNoTienePromocionNiIndicador() throws Exception {
        Comercio comercio = abrirComercio("Farmacia Salud");
        assertEquals("Envío gratis", texto(comercio, R.id.tv_producto_precio));
        assertEquals(View.GONE, comercio.findViewById(R.id.tv_comercio_detalle).getVisibility());
        assertEquals(View.GONE, comercio.findViewById(R.id.ll_pago_online).getVisibility());
        assertEquals(1, ((ViewPager) comercio.findViewById(R.id.vp_imagenes_login)).getAdapter().getCount());
        // With a single banner the indicator holds no dots at all, not one.
        assertEquals(0, ((ViewGroup) comercio.findViewById(R.id.view_pager_indicator_login)).getChildCount());
        assertFalse(preferencias.getComercioPermiteRecogerEnTienda());
    }

    @Test
    public void lasCategoriasFiltranLosProductos() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        RecyclerView chips = comercio.findViewById(R.id.rv_categorias_productos);
        RecyclerView productos = comercio.findViewById(R.id.rv_productos);
        assertEquals(List.of("Pizzas", "Bebidas"), filas(chips, R.id.tv_card_categoria_producto_nombre));

        // Tapping the second chip narrows the products to that category. Tapping the same chip
        // again clears the filter and brings back both categories in their original order.
        tocarFila(chips, 1);
        esperar(() -> filas(productos, R.id.card_tv_categoria_productos_nombre).equals(List.of("Bebidas")));
        tocarFila(chips, 1);
        esperar(() -> filas(productos, R.id.card_tv_categoria_productos_nombre).equals(List.of("Pizzas", "Bebidas")));
    }

    @Test
    public void elFavoritoSeEnviaYElServidorLoGuarda() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        comercio.findViewById(R.id.cardComercioFavorito).performClick();
        // The screen is not checked here. The favorite state is read back from the server, so each
        // click has to reach it, and the second click toggles the flag back off.
        esperar(() -> favorito("Roma"));
        comercio.findViewById(R.id.cardComercioFavorito).performClick();
        esperar(() -> !favorito("Roma"));
    }

    /**
     * Builds a separate client from the base URL stored in preferencias. It searches for the given
     * name and returns the favorite flag of the first commerce in the reply, so that name must
     * match exactly one result first.
     */
    private boolean favorito(String nombre) {
        try {
            Respuesta<JSON_ComercioProducto> respuesta = Cliente.getClient(preferencias.getBaseUrl(), "")
                    .buscarComercios(new POJO_ComercioBuscar(1, "0", "0", nombre, new ArrayList<>())).execute().body();
            return respuesta.getData().getComercios().get(0).getFavorito();
        } catch (java.io.IOException e) {
            // Rethrowing as AssertionError lets this run inside the esperar lambdas, which cannot
            // throw a checked IOException, and it fails the test on a network error.
            throw new AssertionError(e);
        }
    }

    @Test
    public void compartirEnviaElEnlaceDelComercio() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        comercio.findViewById(R.id.iv_comercio_compartir).performClick();
        // The share button starts a chooser, and the actual ACTION_SEND intent is carried inside
        // it as EXTRA_INTENT.
        Intent elegir = shadowOf(comercio).getNextStartedActivity();
        Intent enviar = elegir.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviar.getAction());
        assertEquals("https://shop.example/link/app/pizzeria-roma", enviar.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void laInformacionSeAbreSegunGooglePlayServices() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        // No Google Play services package is installed yet, so the first click must open the
        // Huawei variant. The order of the two clicks matters.
        comercio.findViewById(R.id.iv_comercio_info).performClick();
        assertEquals(InfoComercioHuawei.class.getName(), shadowOf(comercio).getNextStartedActivity().getComponent().getClassName());

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Registering a package under the Play services name in the shadow package manager is
        // enough to switch the next click to InfoComercio.
        shadowOf(app.getPackageManager()).installPackage(gms);
        comercio.findViewById(R.id.iv_comercio_info).performClick();
        assertEquals(InfoComercio.class.getName(), shadowOf(comercio).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atrasConProductosPreguntaYSalirVaciaElCarrito() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        // Putting one product in the cart before pressing back is what makes the confirmation
        // dialog appear.
        VariablesCarrito.getInstance("Bs").insertarProducto(new ProductoCarrito("Gaseosa", "12", 8, 1, "", 12, "",
                new ArrayList<>(), 8, "", 2), comercio);
        comercio.onBackPressed();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(comercio.getString(R.string.activity_comercio_alert_title), shadowOf(dialogo).getTitle().toString());
        // The positive button keeps the user on the screen and leaves the cart untouched, so the
        // count stays at 1.
        tocar(dialogo, AlertDialog.BUTTON_POSITIVE);
        assertFalse(comercio.isFinishing());
        assertEquals(1, VariablesCarrito.CANTIDAD);

        comercio.onBackPressed();
        // The negative button empties the cart and finishes the activity without starting another
        // screen.
        tocar(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, VariablesCarrito.CANTIDAD);
        assertTrue(comercio.isFinishing());
        assertNull(shadowOf(comercio).getNextStartedActivity());
    }
}
