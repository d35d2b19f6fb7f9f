/*
 * Exercises the cart sheet of the Pizzería Roma store. Products are added straight through the
 * VariablesCarrito singleton, and the store redraws its sheet when it is resumed. Assertions read
 * both the sheet's views and the static CANTIDAD and PRECIO counters, so view state and counters
 * must agree after each tap. Product rows start at adapter position 1, which is why every row
 * click targets position 1. The tests cover plus and minus buttons, removal and emptying behind
 * confirmation dialogs, the ten-unit limit, the shipping label and the minimum order.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.activity.comercio.Producto;
import com.belsavo.domuscliente.activity.pedido.ConfirmarPedido;
import com.belsavo.domuscliente.utilis.ProductoCarrito;
import com.belsavo.domuscliente.utilis.VariablesCarrito;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The cart sheet of a store, filled as the product screen fills it, through VariablesCarrito.insertarProducto. */
public class CarritoTest extends PruebaApp {

    private Comercio comercio;

    /**
     * Builds a ProductoCarrito whose id is used both as text and as a number. The price serves as
     * both unit and base price, and the weight is the last argument. Returns insertarProducto's
     * result, which is false when the product was refused, such as over the unit limit.
     */
    private boolean agregar(String nombre, int id, double precio, int cantidad, double peso) {
        return VariablesCarrito.getInstance("Bs").insertarProducto(new ProductoCarrito(nombre, "" + id, precio, cantidad, "", id, "",
                new ArrayList<>(), precio, "", peso), comercio);
    }

    /** Back from the product screen: the store rebuilds its cart sheet. */
    private void volverAlComercio() {
        controlador.pause().resume();
    }

    private String texto(int id) {
        return ((TextView) comercio.findViewById(id)).getText().toString();
    }

    private RecyclerView filas() {
        return comercio.findViewById(R.id.rv_carrito_info);
    }

    private String mensajeDelDialogo() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void lasFilasYMasYMenosCambianCantidadYTotales() throws Exception {
        comercio = abrirComercio("Pizzería Roma");
        assertTrue(agregar("Gaseosa", 12, 8, 5, 2));
        volverAlComercio();
        assertEquals(View.VISIBLE, comercio.findViewById(R.id.rl_comercio_ver_carrito).getVisibility());
        // Row 0 has no name view, so it yields null. The one product at 5 × 8 gives the Bs 40.0
        // total.
        assertEquals(Arrays.asList(null, "Gaseosa"), filas(filas(), R.id.card_carrito_info_nombre));
        assertEquals("Bs 40.0", texto(R.id.tv_carrito_total));

        filas().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_producto_item_positivo).performClick();
        // Plus raises the quantity to 6, giving 6 × 8 = 48. Minus brings it back to 5 and 40.
        assertEquals(6, VariablesCarrito.CANTIDAD);
        assertEquals("Bs 48.0", texto(R.id.tv_carrito_total));
        assertEquals("6", texto(R.id.tv_comercio_ver_cantidad_carrito));
        assertEquals(Arrays.asList(null, "6"), filas(filas(), R.id.card_carrito_info_cantidad));

        filas().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_producto_item_negativo).performClick();
        assertEquals(5, VariablesCarrito.CANTIDAD);
        assertEquals("Bs 40.0", texto(R.id.tv_carrito_total));
    }

    @Test
    public void menosEnUnoPreguntaYQuitaLaFila() throws Exception {
        comercio = abrirComercio("Pizzería Roma");
        agregar("Gaseosa", 12, 8, 1, 2);
        volverAlComercio();
        filas(filas(), R.id.card_carrito_info_nombre);
        // At quantity 1, minus asks for confirmation instead of reaching zero. The negative button
        // keeps the unit, and the positive button removes the row.
        filas().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_producto_item_negativo).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Eliminar Gaseosa", shadowOf(dialogo).getTitle().toString());
        tocar(dialogo, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, VariablesCarrito.CANTIDAD);

        filas().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_producto_item_negativo).performClick();
        tocar(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, VariablesCarrito.CANTIDAD);
        // Removing the last product leaves one adapter item, row 0, and shows the empty-cart
        // message.
        assertEquals(1, filas().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, comercio.findViewById(R.id.ll_mensaje).getVisibility());
    }

    @Test
    public void vaciarPreguntaYVaciaElCarrito() throws Exception {
        comercio = abrirComercio("Pizzería Roma");
        agregar("Gaseosa", 12, 8, 2, 2);
        agregar("Pizza Napolitana", 13, 45, 1, 1);
        volverAlComercio();
        comercio.findViewById(R.id.tv_carrito_vaciar_carrito).performClick();
        assertEquals(comercio.getString(R.string.activity_comercio_alert_mensaje2), mensajeDelDialogo());
        // Confirming the empty-cart dialog resets both static counters. This time the adapter is
        // left with no items at all and the cart bar is hidden.
        tocar(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, VariablesCarrito.CANTIDAD);
        assertEquals(0.0, VariablesCarrito.PRECIO, 0);
        assertEquals(0, filas().getAdapter().getItemCount());
        assertEquals(View.GONE, comercio.findViewById(R.id.rl_comercio_ver_carrito).getVisibility());
    }

    @Test
    public void elLimiteDeUnidadesDelComercioMuestraSuDialogo() throws Exception {
        comercio = abrirComercio("Pizzería Roma");
        assertTrue(agregar("Gaseosa", 12, 8, 9, 2));
        volverAlComercio();
        filas(filas(), R.id.card_carrito_info_nombre);
        // 9 + 1 reaches the limit of 10. A further plus leaves the row at 10 units and 10 × 8 = Bs
        // 80.0.
        filas().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_producto_item_positivo).performClick();
        assertEquals(10, VariablesCarrito.CANTIDAD);
        filas(filas(), R.id.card_carrito_info_nombre);
        filas().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_producto_item_positivo).performClick();
        assertEquals(Arrays.asList(null, "10"), filas(filas(), R.id.card_carrito_info_cantidad));
        assertEquals(Arrays.asList(null, "Bs 80.0"), filas(filas(), R.id.card_carrito_info_precio));

        // A different product is refused at the limit with the limit dialog, and the count stays
        // 10.
        assertTrue(!agregar("Pizza Napolitana", 13, 45, 1, 1));
        assertEquals("No puede agregar más productos el limite es 10 por cada pedido", mensajeDelDialogo());
        assertEquals(10, VariablesCarrito.CANTIDAD);

        // Re-inserting an existing product replaces its quantity rather than adding to it, so the
        // count drops from 10 to 3.
        assertTrue(agregar("Gaseosa", 12, 8, 3, 2));
        assertEquals(3, VariablesCarrito.CANTIDAD);
    }

    @Test
    public void laEtiquetaDeEnvioSigueElMinimoDePromocionYElPeso() throws Exception {
        comercio = abrirComercio("Pizzería Roma");
        agregar("Gaseosa", 12, 8, 1, 2);
        // Each insert updates the shipping label at once, without a resume. The format changes
        // from "Bs 12" and "Bs 13" to "19.0 Bs" once four Gaseosas and a pizza are in the cart.
        assertEquals("Bs 12", texto(R.id.bs_tv_producto_precio));
        agregar("Pizza Margarita", 11, 40, 1, 1);
        assertEquals("Bs 13", texto(R.id.bs_tv_producto_precio));
        agregar("Gaseosa", 12, 8, 4, 2);
        assertEquals("19.0 Bs", texto(R.id.bs_tv_producto_precio));

        RecyclerView categorias = comercio.findViewById(R.id.rv_productos);
        filas(categorias, R.id.card_tv_categoria_productos_nombre);
        // Category 1 holds the drinks. Tapping its first product opens Producto with request code
        // 1, and feeding back RESULT_OK makes the store show the same shipping text in
        // tv_producto_precio.
        RecyclerView bebidas = categorias.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_rv_categoria_productos);
        bebidas.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult producto = shadowOf(comercio).getNextStartedActivityForResult();
        assertEquals(Producto.class.getName(), producto.intent.getComponent().getClassName());
        assertEquals(1, producto.requestCode);
        shadowOf(comercio).receiveResult(producto.intent, Activity.RESULT_OK, null);
        assertEquals("19.0 Bs", texto(R.id.tv_producto_precio));
    }

    @Test
    public void confirmarSegunElCarritoYElMinimo() throws Exception {
        comercio = abrirComercio("Pizzería Roma");
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        // With an empty cart, confirm only explains that the cart is empty.
        assertEquals("Su carrito esta vacio", mensajeDelDialogo());

        agregar("Gaseosa", 12, 8, 1, 2);
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        // One Gaseosa totals Bs 8, below the Bs 30 minimum. Adding the Bs 40 pizza brings the
        // total to 48, so confirm opens ConfirmarPedido.
        assertEquals("El pedido mínimo es Bs 30", mensajeDelDialogo());

        agregar("Pizza Margarita", 11, 40, 1, 1);
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        assertEquals(ConfirmarPedido.class.getName(), shadowOf(comercio).getNextStartedActivity().getComponent().getClassName());
    }
}
