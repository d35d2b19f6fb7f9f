/*
 * Opens the first category from the main menu with a saved location and checks that its stores are
 * listed in proximity order. Tapping a store opens Comercio and sets it as the shared current
 * store.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.comercio.Categoria;
import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.utilis.PasoDeParametros;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class CategoriaTest extends PruebaApp {

    @Test
    public void listaLosComerciosDeLaCategoriaPorCercaniaYAbreElElegido() throws Exception {
        // A non-zero saved location is set before the menu is built, so the stores can be ordered
        // by distance from it.
        preferencias.setLat(-17.771f);
        preferencias.setLng(-63.189f);
        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        RecyclerView categorias = menu.findViewById(R.id.rv_menu);
        esperar(() -> categorias.getAdapter() != null);
        tocarFila(categorias, 0);
        Categoria categoria = abrirSiguiente(menu);
        assertEquals("Restaurantes", ((TextView) categoria.findViewById(R.id.tv_categoria_titulo)).getText().toString());

        RecyclerView comercios = categoria.findViewById(R.id.rv_categoria_comercios);
        esperar(() -> comercios.getAdapter() != null);
        // Panadería Trigo comes first as the nearer store. Tapping row 1 opens Pizzería Roma and
        // records it in PasoDeParametros.
        assertEquals(List.of("Panadería Trigo", "Pizzería Roma"), filas(comercios, R.id.card_tv_comercio_nombre));
        tocarFila(comercios, 1);
        Comercio comercio = abrirSiguiente(categoria);
        assertEquals("Pizzería Roma", PasoDeParametros.modelComercio.getNombre());
    }
}
