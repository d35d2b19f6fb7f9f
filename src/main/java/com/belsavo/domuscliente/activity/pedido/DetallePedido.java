package com.belsavo.domuscliente.activity.pedido;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_EstadosPedido;
import com.belsavo.domuscliente.pojo.POJO_IdPedido;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.retrofit.Respuesta;
import com.belsavo.domuscliente.utilis.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The order of Preferencias.getIdPedido(): store, number, date, its lines, payment method, total
 * and states.
 */
public class DetallePedido extends AppCompatActivity {
    Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalle_pedido);
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).estadosDelPedido(new POJO_IdPedido(preferencias.getIdPedido())).enqueue(new Callback<Respuesta<JSON_EstadosPedido>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_EstadosPedido>> call, Response<Respuesta<JSON_EstadosPedido>> response) {
                if (response.isSuccessful() && response.body().respuestaExitosa()) {
                    mostrar(response.body().getData());
                } else {
                    msj(response.isSuccessful() ? response.body().getMensaje() : "Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_EstadosPedido>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
            }
        });
    }

    private void mostrar(JSON_EstadosPedido pedido) {
        ((TextView) findViewById(R.id.tv_detalle_comercio)).setText(pedido.getNombrecomercio());
        ((TextView) findViewById(R.id.tv_detalle_numero)).setText("Pedido #" + pedido.getIdpedido());
        ((TextView) findViewById(R.id.tv_detalle_fecha)).setText(pedido.getFecha());
        ((TextView) findViewById(R.id.tv_detalle_pago)).setText(pedido.getTipopago());
        ((TextView) findViewById(R.id.tv_detalle_total)).setText("Total " + preferencias.getMoneda() + " " + pedido.getTotal());
        LinearLayout ll_lineas = findViewById(R.id.ll_detalle_lineas);
        for (JSON_EstadosPedido.Linea linea : pedido.getLineas()) {
            fila(ll_lineas, linea.getCantidad() + " x " + linea.getNombre() + "   " + preferencias.getMoneda() + " " + linea.getMonto());
        }
        LinearLayout ll_estados = findViewById(R.id.ll_detalle_estados);
        for (JSON_EstadosPedido.Estado estado : pedido.getEstados()) {
            fila(ll_estados, (estado.getEstado() ? "✓ " : "○ ") + estado.getTitulo() + "  " + estado.getHora());
        }
    }

    private void fila(LinearLayout lista, String texto) {
        TextView fila = new TextView(this);
        fila.setText(texto);
        lista.addView(fila);
    }

    private void msj(String mensaje) {
        Toast toast = Toast.makeText(this, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, Gravity.CENTER, Gravity.CENTER);
        toast.show();
    }

    public void atras(View view) {
        onBackPressed();
    }
}
