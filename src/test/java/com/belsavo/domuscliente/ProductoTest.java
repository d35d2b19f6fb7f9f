/*
 * Tests the product screen of a store under Robolectric: choosing options and quantity, adding to
 * the shared cart, and the store screen and order detail that show the added line. tocarProducto
 * opens a product from the nested category lists, and opciones walks the option area to collect
 * its toggle buttons in layout order. The tests then read the static VariablesCarrito counters and
 * list to check how lines are added, replaced or refused. Each test starts from the empty cart and
 * fresh server that PruebaApp sets up.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.activity.comercio.Producto;
import com.belsavo.domuscliente.activity.pedido.ConfirmarPedido;
import com.belsavo.domuscliente.activity.pedido.DetallePedido;
import com.belsavo.domuscliente.utilis.ProductoCarrito;
import com.belsavo.domuscliente.utilis.VariablesCarrito;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductoTest extends PruebaApp {

    /** Taps a product of the store's list (category, then product) and opens its screen. */
    private ActivityController<Producto> tocarProducto(Comercio comercio, int categoria, int producto) {
        RecyclerView categorias = comercio.findViewById(R.id.rv_productos);
        // Reading the rows lays out the category list, so the holder of the chosen category and
        // its inner product list exist.
        filas(categorias, R.id.card_tv_categoria_productos_nombre);
        RecyclerView productos = categorias.findViewHolderForAdapterPosition(categoria).itemView.findViewById(R.id.card_rv_categoria_productos);
        productos.findViewHolderForAdapterPosition(producto).itemView.performClick();
        // The product screen is started for a result with request code 1, and its intent is used
        // to build the screen.
        ShadowActivity.IntentForResult abierto = shadowOf(comercio).peekNextStartedActivityForResult();
        assertEquals(1, abierto.requestCode);
        return Robolectric.buildActivity(Producto.class, abierto.intent).setup();
    }

    /** The option buttons of the screen, in order. */
    private static List<CompoundButton> opciones(Producto producto) {
        List<CompoundButton> botones = new ArrayList<>();
        juntarBotones(producto.findViewById(R.id.ll_producto_opciones), botones);
        return botones;
    }

    private static void juntarBotones(View vista, List<CompoundButton> botones) {
        // A toggle button is collected and then still walked into if it is a group, so nested
        // buttons come out depth first in layout order.
        if (vista instanceof CompoundButton) botones.add((CompoundButton) vista);
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) juntarBotones(((ViewGroup) vista).getChildAt(i), botones);
        }
    }

    private static String total(Producto producto) {
        return ((Button) producto.findViewById(R.id.bt_producto_agregar)).getText().toString();
    }

    @Test
    public void agregaAlCarritoConSusOpcionesYElComercioMuestraLaLinea() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        Producto producto = tocarProducto(comercio, 0, 0).get();
        assertEquals("Pizza Margarita", ((TextView) producto.findViewById(R.id.tv_producto_nombre)).getText().toString());
        List<CompoundButton> botones = opciones(producto);
        // The pizza has 3 option buttons, and the first one starts checked.
        assertEquals(3, botones.size());
        assertTrue(botones.get(0).isChecked());
        assertEquals("Agregar  Bs 40.0", total(producto));

        botones.get(1).setChecked(true);
        botones.get(2).setChecked(true);
        // Checking button 1 unchecks button 0, so those two exclude each other, while button 2 is
        // checked alongside.
        assertFalse(botones.get(0).isChecked());
        producto.findViewById(R.id.tv_producto_mas).performClick();
        // With the two options, one unit is worth 60, so the one extra tap to 2 units gives 120.0
        // on the add button.
        assertEquals("Agregar  Bs 120.0", total(producto));
        ((EditText) producto.findViewById(R.id.et_producto_aclaracion)).setText("Bien cocida");
        producto.findViewById(R.id.bt_producto_agregar).performClick();

        // Adding closes the screen with RESULT_OK and puts the line in the shared cart.
        assertTrue(producto.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(producto).getResultCode());
        ProductoCarrito linea = VariablesCarrito.carritoList.get(0);
        assertEquals("11-2-3", linea.getCodigo());
        // The code and the detail text both reflect the two chosen options.
        assertEquals("Familiar, Queso extra", linea.getDetalleTotal());
        assertEquals("Bien cocida", linea.getAclaracion());
        assertEquals(2, VariablesCarrito.CANTIDAD);
        assertEquals(120.0, VariablesCarrito.PRECIO, 0);

        Intent pedido = shadowOf(comercio).getNextStartedActivityForResult().intent;
        // Delivers the result back to the store and cycles the screen through pause and resume so
        // it redraws its cart.
        shadowOf(comercio).receiveResult(pedido, Activity.RESULT_OK, null);
        controlador.pause().resume();
        RecyclerView carrito = comercio.findViewById(R.id.rv_carrito_info);
        // The first cart row has no name view, so it reads as null.
        assertEquals(Arrays.asList(null, "Pizza Margarita"), filas(carrito, R.id.card_carrito_info_nombre));
        assertEquals("Bs 120.0", ((TextView) comercio.findViewById(R.id.tv_carrito_total)).getText().toString());
        assertEquals("8.0 Bs", ((TextView) comercio.findViewById(R.id.tv_producto_precio)).getText().toString());

        // Clears what the store has started so far, so the next started screen is the confirm
        // screen.
        shadowOf(comercio).clearNextStartedActivities();
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        ConfirmarPedido confirmar = abrirSiguiente(comercio);
        ((EditText) confirmar.findViewById(R.id.et_confirmar_billete)).setText("200");
        confirmar.findViewById(R.id.bt_confirmar_pedido).performClick();
        esperar(() -> shadowOf(confirmar).peekNextStartedActivity() != null);
        DetallePedido detalle = Robolectric.buildActivity(DetallePedido.class).setup().get();
        // The line of 2 pizzas at 120.0 reaches the server and comes back in the order detail.
        esperar(() -> textos(detalle).contains("2 x Pizza Margarita   Bs 120.0"));
    }

    @Test
    public void elMismoProductoConOtrasOpcionesEsOtraLineaYConLasMismasLaReemplaza() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        // The first add uses the default options and one unit.
        tocarProducto(comercio, 0, 0).get().findViewById(R.id.bt_producto_agregar).performClick();
        Producto otra = tocarProducto(comercio, 0, 0).get();
        opciones(otra).get(1).setChecked(true);
        otra.findViewById(R.id.bt_producto_agregar).performClick();
        // The same product with another option becomes a second line, so the cart holds 2.
        assertEquals(2, VariablesCarrito.carritoList.size());

        Producto misma = tocarProducto(comercio, 0, 0).get();
        misma.findViewById(R.id.tv_producto_mas).performClick();
        misma.findViewById(R.id.tv_producto_mas).performClick();
        misma.findViewById(R.id.bt_producto_agregar).performClick();
        assertEquals(2, VariablesCarrito.carritoList.size());
        // Re-adding the default options replaces the first line instead of adding to it: its
        // quantity becomes 3, not 1 + 3, and the cart total is 3 + 1 = 4.
        assertEquals(3, VariablesCarrito.carritoList.get(0).getCantidad());
        assertEquals(4, VariablesCarrito.CANTIDAD);
    }

    @Test
    public void pasarElLimiteDelComercioMuestraSuDialogoYNoCierra() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        Producto producto = tocarProducto(comercio, 1, 0).get();
        // The quantity starts at 1, so ten taps make 11, one over the store's limit of 10.
        for (int i = 0; i < 10; i++) producto.findViewById(R.id.tv_producto_mas).performClick();
        producto.findViewById(R.id.bt_producto_agregar).performClick();
        assertEquals("No puede agregar más productos el limite es 10 por cada pedido",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(producto.isFinishing());
        // The refused add leaves the cart empty and the screen open.
        assertEquals(0, VariablesCarrito.CANTIDAD);
    }

    @Test
    public void enUnComercioCerradoSoloSeMira() throws Exception {
        Comercio comercio = abrirComercio("Farmacia Salud");
        Producto producto = tocarProducto(comercio, 0, 0).get();
        assertEquals("Alcohol en gel", ((TextView) producto.findViewById(R.id.tv_producto_nombre)).getText().toString());
        // A closed store's product can be viewed, but the add section is hidden.
        assertEquals(View.GONE, producto.findViewById(R.id.ll_producto_agregar).getVisibility());
    }
}
