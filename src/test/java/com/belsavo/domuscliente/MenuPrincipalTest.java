/*
 * Tests the main menu. Its category list comes from the server, and each row opens either a
 * category or the shipment screen. Tapped rows store rubro fields in preferencias for the next
 * screen to read. The test also covers how rows are sized, tapping the address, and the toast
 * shown when the server is down.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.UbicacionClienteHuawei;
import com.belsavo.domuscliente.activity.comercio.Categoria;
import com.belsavo.domuscliente.activity.envios.EnviosExpress;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class MenuPrincipalTest extends PruebaApp {

    private MenuPrincipal abrir() throws Exception {
        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        RecyclerView lista = menu.findViewById(R.id.rv_menu);
        // The adapter is attached only after the server reply, so the helper returns a menu whose
        // rows can already be tapped.
        esperar(() -> lista.getAdapter() != null);
        return menu;
    }

    /**
     * Consumes the next started intent, so each call sees only what the latest tap started.
     */
    private static String abierta(Activity desde) {
        return shadowOf(desde).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void elInicioMuestraLasCategoriasYAbreCategoriaOEnvios() throws Exception {
        MenuPrincipal menu = abrir();
        RecyclerView lista = menu.findViewById(R.id.rv_menu);
        assertEquals(Arrays.asList("Restaurantes", "Farmacias", "Placeholder", "Envíos", "Mudanzas"),
                filas(lista, R.id.card_tv_categoria_comercio_nombre));

        tocarFila(lista, 1);
        assertEquals(Categoria.class.getName(), abierta(menu));
        // Tapping a commerce category saves its id and name in preferencias before opening
        // Categoria.
        assertEquals(2, (int) preferencias.getIdRubro());
        assertEquals("Farmacias", preferencias.getNombreRubro());

        // A shipment category opens EnviosExpress and also saves the cover image and the detail
        // text that screen reads.
        tocarFila(lista, 4);
        assertEquals(EnviosExpress.class.getName(), abierta(menu));
        assertEquals(3, (int) preferencias.getIdRubro());
        assertEquals("categorias/mudanzas_portada.png", preferencias.getImagenRubro());
        assertEquals("Llevamos tus cosas grandes", preferencias.getDetalleEnvios());

        // The third row starts nothing, and in this fixture it is later used as the spacer row.
        tocarFila(lista, 2);
        assertNull(shadowOf(menu).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        desplegar(lista);
        // A global layout pass sets the row height, which must be positive afterwards.
        lista.getViewTreeObserver().dispatchOnGlobalLayout();
        int alto = lista.findViewHolderForAdapterPosition(0).itemView.getLayoutParams().height;
        assertTrue(alto > 0);
        // Rebinding every row and laying out again must keep the same height, so the sizing gives
        // the same value on every pass.
        lista.getAdapter().notifyDataSetChanged();
        desplegar(lista);
        lista.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(alto, lista.findViewHolderForAdapterPosition(0).itemView.getLayoutParams().height);
        RecyclerView.ViewHolder espaciador = lista.findViewHolderForAdapterPosition(2);
        ((RecyclerView.Adapter) lista.getAdapter()).bindViewHolder(espaciador, 3);
        assertEquals(View.VISIBLE, espaciador.itemView.getVisibility());
    }

    @Test
    public void laDireccionAbreLaPantallaDeUbicacion() throws Exception {
        MenuPrincipal menu = abrir();
        menu.findViewById(R.id.tv_menu_direccion).performClick();
        assertEquals(UbicacionClienteHuawei.class.getName(), abierta(menu));
    }

    @Test
    public void sinServidorAvisa() throws Exception {
        // With the server stopped before the menu is built, its first request fails and shows the
        // connectivity toast.
        servidor.detener();
        Robolectric.buildActivity(MenuPrincipal.class).setup();
        esperar(() -> "Error, activa tus datos o una red wifi".equals(ultimoToast()));
    }
}
