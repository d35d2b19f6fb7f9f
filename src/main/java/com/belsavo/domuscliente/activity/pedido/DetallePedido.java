/*
 * Loads the order whose id is in Preferencias and fills the screen once the reply arrives; nothing
 * is drawn from local data. mostrar sets the header fields, then appends one plain text row per
 * order line and per state through fila.
 */
package com.belsavo.domuscliente.activity.pedido;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_EstadosPedido;
import com.belsavo.domuscliente.pojo.POJO_IdPedido;
import com.belsavo.domuscliente.retrofit.CallbackRespuesta;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.utilis.Preferencias;

/**
 * The order of Preferencias.getIdPedido(): store, number, date, its lines, payment method, total
 * and states.
 */
public class DetallePedido extends AppCompatActivity {
    Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        // The theme must be set before super.onCreate to apply to the inflated layout; anything
        // but "Claro" gives the dark one.
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalle_pedido);
        // Only the success path is handled here, so the screen stays empty until exito delivers
        // the order.
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).estadosDelPedido(new POJO_IdPedido(preferencias.getIdPedido())).enqueue(new CallbackRespuesta<JSON_EstadosPedido>(DetallePedido.this) {
            @Override
            public void exito(JSON_EstadosPedido data) {
                mostrar(data);
            }
        });
    }

    /**
     * Header first, then lines, then states, each list in the order the server returns it.
     */
    private void mostrar(JSON_EstadosPedido pedido) {
        ((TextView) findViewById(R.id.tv_detalle_comercio)).setText(pedido.getNombrecomercio());
        ((TextView) findViewById(R.id.tv_detalle_numero)).setText("Pedido #" + pedido.getIdpedido());
        ((TextView) findViewById(R.id.tv_detalle_fecha)).setText(pedido.getFecha());
        ((TextView) findViewById(R.id.tv_detalle_pago)).setText(pedido.getTipopago());
        ((TextView) findViewById(R.id.tv_detalle_total)).setText("Total " + preferencias.getMoneda() + " " + pedido.getTotal());
        LinearLayout ll_lineas = findViewById(R.id.ll_detalle_lineas);
        for (JSON_EstadosPedido.Linea linea : pedido.getLineas()) {
            // Example row: "2 x Pizza" followed by the currency and the line amount.
            fila(ll_lineas, linea.getCantidad() + " x " + linea.getNombre() + "   " + preferencias.getMoneda() + " " + linea.getMonto());
        }
        LinearLayout ll_estados = findViewById(R.id.ll_detalle_estados);
        for (JSON_EstadosPedido.Estado estado : pedido.getEstados()) {
            // States whose getEstado() is true get a check mark, the rest an empty circle, then
            // the title and time.
            fila(ll_estados, (estado.getEstado() ? "✓ " : "○ ") + estado.getTitulo() + "  " + estado.getHora());
        }
    }

    /**
     * Rows are plain TextViews with default styling, appended after whatever the container already
     * holds.
     */
    private void fila(LinearLayout lista, String texto) {
        TextView fila = new TextView(this);
        fila.setText(texto);
        lista.addView(fila);
    }

    public void atras(View view) {
        onBackPressed();
    }
}
