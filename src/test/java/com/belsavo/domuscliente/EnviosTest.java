/*
 * Tests the express shipment screen, opened from the main menu's categories. The flow is: pick a
 * destination in the spinner, ask the server for a quote, then request the shipment. The quote
 * lands in the shared POJO_PedidoEnvio singleton. A successful request stores the order id in
 * preferencias and starts PedidoProceso, which shows the shipment as an order. Several tests also
 * check that requesting stays blocked until a quote exists for the currently selected destination.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.envios.EnviosExpress;
import com.belsavo.domuscliente.activity.pedido.PedidoProceso;
import com.belsavo.domuscliente.pojo.POJO_PedidoEnvio;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EnviosTest extends PruebaApp {

    /** Opens the shipment screen from the menu's category at that position (3: tipo 2, 4: tipo 3). */
    private EnviosExpress abrir(int categoria) throws Exception {
        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        RecyclerView lista = menu.findViewById(R.id.rv_menu);
        // The menu rows arrive from the server, so the adapter is set only after that reply.
        // Tapping a row earlier would find nothing to click.
        esperar(() -> lista.getAdapter() != null);
        tocarFila(lista, categoria);
        EnviosExpress envios = abrirSiguiente(menu);
        Spinner destino = envios.findViewById(R.id.sp_envios_destino);
        // The destination spinner is likewise filled asynchronously. Selecting a position before
        // its adapter exists would do nothing.
        esperar(() -> destino.getAdapter() != null);
        return envios;
    }

    /**
     * In this fixture, position 0 is the unselected state, 1 is the same place as the origin, and
     * 2 is a distinct address.
     */
    private static void elegirDestino(EnviosExpress envios, int posicion) {
        ((Spinner) envios.findViewById(R.id.sp_envios_destino)).setSelection(posicion);
    }

    private static String cotizacion(EnviosExpress envios) {
        return ((TextView) envios.findViewById(R.id.tv_envios_cotizacion)).getText().toString();
    }

    @Test
    public void cotizarYSolicitarUnEnvioQueSigueEnPedidoProceso() throws Exception {
        EnviosExpress envios = abrir(3);
        assertEquals("Enviamos tus paquetes en la ciudad", ((TextView) envios.findViewById(R.id.tv_envios_detalle)).getText().toString());
        assertEquals("Av. Busch 123", ((TextView) envios.findViewById(R.id.tv_envios_origen)).getText().toString());
        elegirDestino(envios, 2);
        ((TextView) envios.findViewById(R.id.et_envios_descripcion)).setText("Documentos");
        envios.findViewById(R.id.bt_envios_cotizar).performClick();
        // An empty quote text means no quote yet, so waiting for any text means the server reply
        // has been shown.
        esperar(() -> !cotizacion(envios).isEmpty());
        POJO_PedidoEnvio envio = POJO_PedidoEnvio.getInstance();
        assertEquals(2, (int) envio.getTipoEnvio());
        assertEquals("Calle Sucre 45", envio.getDireccionDestino());
        assertTrue(cotizacion(envios).contains("Paquete pequeño"));
        // The cost shown on screen must be the same string that was stored in the singleton.
        assertTrue(cotizacion(envios).contains("Costo Bs " + envio.getCostoEnvio()));

        // Requesting needs the quote that was just obtained. The order id returned is saved in
        // preferencias and then passed on to PedidoProceso.
        envios.findViewById(R.id.bt_envios_solicitar).performClick();
        esperar(() -> shadowOf(envios).peekNextStartedActivity() != null);
        Intent proceso = shadowOf(envios).getNextStartedActivity();
        assertEquals(PedidoProceso.class.getName(), proceso.getComponent().getClassName());
        assertEquals(102, (int) preferencias.getIdPedido());
        PedidoProceso pedido = Robolectric.buildActivity(PedidoProceso.class, proceso).setup().get();
        TextView empresa = pedido.findViewById(R.id.tv_pedido_proceso_empresa);
        esperar(() -> empresa.getText().toString().equals("Envío express: Paquete pequeño"));
        // PedidoProceso formats the total by parsing the cost as a double. A cost of "16" is
        // therefore shown as "Bs 16.0".
        assertEquals("Bs " + Double.parseDouble(envio.getCostoEnvio()),
                ((TextView) pedido.findViewById(R.id.tv_pedido_proceso_montoTotal)).getText().toString());
    }

    @Test
    public void cadaTipoCobraConSuTarifa() throws Exception {
        EnviosExpress paquete = abrir(3);
        elegirDestino(paquete, 2);
        paquete.findViewById(R.id.bt_envios_cotizar).performClick();
        esperar(() -> !cotizacion(paquete).isEmpty());
        // The distance is read back from the quote and reused for both types, because both quotes
        // go to the same destination position.
        double km = Double.parseDouble(POJO_PedidoEnvio.getInstance().getDistancia());
        // Package rate: (base 10 + 3 per km) times factor 1.0. For 2.5 km this gives 17.5.
        assertEquals((10 + 3 * km) * 1.0, Double.parseDouble(POJO_PedidoEnvio.getInstance().getCostoEnvio()), 0.01);
        assertEquals("1.0", POJO_PedidoEnvio.getInstance().getFactorEnvio());

        // Opening a second screen overwrites the same POJO_PedidoEnvio singleton, so later reads
        // refer to the cargo quote.
        EnviosExpress carga = abrir(4);
        elegirDestino(carga, 2);
        carga.findViewById(R.id.bt_envios_cotizar).performClick();
        esperar(() -> !cotizacion(carga).isEmpty());
        assertEquals(3, (int) POJO_PedidoEnvio.getInstance().getTipoEnvio());
        // Cargo rate: (base 50 + 8 per km) times factor 2.0. For 2.5 km this gives (50 + 20) × 2 =
        // 140. The wider tolerance allows for rounding at the larger amount.
        assertEquals((50 + 8 * km) * 2.0, Double.parseDouble(POJO_PedidoEnvio.getInstance().getCostoEnvio()), 0.1);
        assertEquals("Carga grande", POJO_PedidoEnvio.getInstance().getFactorEnvioDescripcion());
    }

    @Test
    public void sinDestinoOSinCotizarNoSeEnviaNada() throws Exception {
        EnviosExpress envios = abrir(3);
        envios.findViewById(R.id.bt_envios_cotizar).performClick();
        // Quoting without a destination is refused locally with a toast.
        assertEquals("Elige el destino del envío", ultimoToast());
        envios.findViewById(R.id.bt_envios_solicitar).performClick();
        // Requesting is refused while no quote exists, both before and after a destination is
        // chosen.
        assertEquals("Primero cotiza el envío", ultimoToast());
        elegirDestino(envios, 1);
        envios.findViewById(R.id.bt_envios_solicitar).performClick();
        assertEquals("Primero cotiza el envío", ultimoToast());
        // The cost stays an empty string, not null, when no quote has been made.
        assertEquals("", POJO_PedidoEnvio.getInstance().getCostoEnvio());
        assertNull(shadowOf(envios).getNextStartedActivity());
    }

    @Test
    public void cambiarElDestinoTrasCotizarPideOtraCotizacion() throws Exception {
        EnviosExpress envios = abrir(3);
        elegirDestino(envios, 2);
        envios.findViewById(R.id.bt_envios_cotizar).performClick();
        esperar(() -> !cotizacion(envios).isEmpty());
        // Changing the destination after a quote must discard that quote. Otherwise a price
        // computed for another address would be sent.
        elegirDestino(envios, 1);
        envios.findViewById(R.id.bt_envios_solicitar).performClick();
        assertEquals("Primero cotiza el envío", ultimoToast());
        assertNull(shadowOf(envios).getNextStartedActivity());
    }

    @Test
    public void elServidorRechazaUnDestinoIgualAlOrigen() throws Exception {
        EnviosExpress envios = abrir(3);
        elegirDestino(envios, 1);
        envios.findViewById(R.id.bt_envios_cotizar).performClick();
        // This rejection comes from the server reply, not a local check, hence the wait. The quote
        // text stays empty afterwards.
        esperar(() -> "El origen y el destino son el mismo lugar".equals(ultimoToast()));
        assertEquals("", cotizacion(envios));
    }
}
