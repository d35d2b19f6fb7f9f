/*
 * Follows the app's launch path: the launcher intent must resolve to MenuPrincipal. From the menu,
 * the search action opens BuscarComercio, whose list is filled from the test server and must show
 * five entries.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.comercio.BuscarComercio;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InicioTest extends PruebaApp {

    @Test
    public void elLanzadorAbreElMenuYDeAhiLaBusquedaQueMuestraLoDelServidor() throws Exception {
        Intent inicio = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo destino = app.getPackageManager().resolveActivity(inicio, 0);
        assertEquals(MenuPrincipal.class.getName(), destino.activityInfo.name);

        // Starting the menu with the real launcher intent covers the same entry the device would
        // use.
        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class, inicio).setup().get();
        assertTrue(textos(menu).contains("Av. Busch 123"));
        menu.findViewById(R.id.tv_menu_buscar).performClick();
        Intent busqueda = shadowOf(menu).getNextStartedActivity();
        assertEquals(BuscarComercio.class.getName(), busqueda.getComponent().getClassName());

        Activity buscar = Robolectric.buildActivity(BuscarComercio.class, busqueda).setup().get();
        // Results arrive asynchronously, so the test waits for a known product name before
        // counting the rows.
        esperar(() -> textos(buscar).contains("Pizza Margarita"));
        RecyclerView lista = buscar.findViewById(R.id.rv_comercio);
        assertEquals(5, lista.getAdapter().getItemCount());
    }
}
