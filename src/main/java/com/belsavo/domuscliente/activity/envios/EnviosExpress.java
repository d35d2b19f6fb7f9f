/*
 * Collects an express shipment from the saved location to a favourite place and turns it into an
 * order. cargarDestinos loads the favourites into lugares and the spinner, with a prompt at
 * position 0, so spinner position p maps to lugares index p − 1. llenarEnvio copies the screen
 * into the process-wide POJO_PedidoEnvio singleton. cotizar sends that singleton and writes the
 * returned distance, times, factor and cost back into it, and solicitar sends the same singleton
 * after checking that a quote exists for the current destination, so cotizar must come before
 * solicitar.
 */
package com.belsavo.domuscliente.activity.envios;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.pedido.PedidoProceso;
import com.belsavo.domuscliente.json.JSON_LugaresFavoritos;
import com.belsavo.domuscliente.pojo.POJO_IdCliente;
import com.belsavo.domuscliente.pojo.POJO_PedidoEnvio;
import com.belsavo.domuscliente.retrofit.CallbackRespuesta;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * An express shipment of the category chosen in the menu (its tipo is the rubro): from the saved
 * location to one of the client's favourite places. "Cotizar" fills the shared POJO_PedidoEnvio
 * and shows the server's quote; "solicitar" sends the quoted shipment, which PedidoProceso then
 * follows, and asks for a new quote when the destination changed after it.
 */
public class EnviosExpress extends AppCompatActivity {
    Preferencias preferencias;
    Spinner sp_destino;
    EditText et_detalle_origen, et_telefono_origen, et_nota_origen, et_detalle_destino, et_telefono_destino, et_nota_destino,
            et_descripcion, et_valor, et_nit, et_razon;
    TextView tv_cotizacion;
    /**
     * The list stays empty until the server answers, and until then the spinner has no entries.
     */
    List<JSON_LugaresFavoritos> lugares = new ArrayList<>();
    /** The destination (spinner position) of the quote shown; -1 before any quote. */
    int destinoCotizado = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.envios_express);
        // The cover image is the chosen category's image, loaded from the base file URL plus its
        // relative path.
        Glide.with(this)
                .load(preferencias.getBaseArchivos() + preferencias.getImagenRubro())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into((ImageView) findViewById(R.id.iv_envios_portada));
        ((TextView) findViewById(R.id.tv_envios_detalle)).setText(preferencias.getDetalleEnvios());
        ((TextView) findViewById(R.id.tv_envios_origen)).setText(preferencias.getDireccion());
        sp_destino = findViewById(R.id.sp_envios_destino);
        et_detalle_origen = findViewById(R.id.et_envios_detalle_origen);
        et_telefono_origen = findViewById(R.id.et_envios_telefono_origen);
        et_nota_origen = findViewById(R.id.et_envios_nota_origen);
        et_detalle_destino = findViewById(R.id.et_envios_detalle_destino);
        et_telefono_destino = findViewById(R.id.et_envios_telefono_destino);
        et_nota_destino = findViewById(R.id.et_envios_nota_destino);
        et_descripcion = findViewById(R.id.et_envios_descripcion);
        et_valor = findViewById(R.id.et_envios_valor);
        et_nit = findViewById(R.id.et_envios_nit);
        // The tax id and business name are prefilled from the saved values and can be edited for
        // each shipment.
        et_nit.setText(preferencias.getciNit());
        et_razon = findViewById(R.id.et_envios_razon);
        et_razon.setText(preferencias.getRazonSocial());
        tv_cotizacion = findViewById(R.id.tv_envios_cotizacion);
        cargarDestinos();
    }

    private void cargarDestinos() {
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).listarLugaresFavoritos(new POJO_IdCliente(preferencias.getIdUsuario())).enqueue(new CallbackRespuesta<List<JSON_LugaresFavoritos>>(EnviosExpress.this) {
            @Override
            public void exito(List<JSON_LugaresFavoritos> data) {
                lugares = data;
                List<String> nombres = new ArrayList<>();
                // The prompt at position 0 lets an unchosen spinner be told apart from a chosen
                // place, and it shifts every place down by one.
                nombres.add("Elige el destino");
                for (JSON_LugaresFavoritos lugar : lugares) {
                    nombres.add(lugar.getAlias() + " - " + lugar.getDireccion());
                }
                sp_destino.setAdapter(new ArrayAdapter<>(EnviosExpress.this, android.R.layout.simple_spinner_dropdown_item, nombres));
            }
        });
    }

    /** Fills the shared shipment from the screen; false, with a message, when no destination is chosen. */
    private boolean llenarEnvio() {
        // Position 0 is the prompt, and an empty spinner reports -1; both are rejected.
        if (sp_destino.getSelectedItemPosition() < 1) {
            msj("Elige el destino del envío");
            return false;
        }
        // One is subtracted to skip the prompt, so position 3 is lugares index 2.
        JSON_LugaresFavoritos destino = lugares.get(sp_destino.getSelectedItemPosition() - 1);
        POJO_PedidoEnvio envio = POJO_PedidoEnvio.getInstance();
        envio.setClienteId(preferencias.getIdUsuario());
        envio.setCiudadId(preferencias.getIdCiudad());
        // The shipment type sent is the id of the category chosen in the menu.
        envio.setTipoEnvio(preferencias.getIdRubro());
        // The origin is the saved location, not a form field; each float is turned into a string.
        envio.setLatitudOrigen("" + preferencias.getLat());
        envio.setLongitudOrigen("" + preferencias.getLng());
        envio.setDireccionOrigen(preferencias.getDireccion());
        envio.setDetalleOrigen(et_detalle_origen.getText().toString());
        envio.setTelefonoOrigen(et_telefono_origen.getText().toString());
        envio.setNotaOrigen(et_nota_origen.getText().toString());
        envio.setLatitudDestino(destino.getLatitud());
        envio.setLongitudDestino(destino.getLongitud());
        envio.setDireccionDestino(destino.getDireccion());
        envio.setDetalleDestino(et_detalle_destino.getText().toString());
        envio.setTelefonoDestino(et_telefono_destino.getText().toString());
        envio.setNotaDestino(et_nota_destino.getText().toString());
        envio.setDescripcion(et_descripcion.getText().toString());
        envio.setValor(et_valor.getText().toString());
        envio.setNit(et_nit.getText().toString());
        envio.setRazonsocial(et_razon.getText().toString());
        return true;
    }

    public void cotizar(View view) {
        if (!llenarEnvio()) return;
        // The position is captured before the request, so the destination recorded is the one that
        // was actually sent, even if the spinner changes while the call is in flight.
        final int destino = sp_destino.getSelectedItemPosition();
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).cotizarEnvio(POJO_PedidoEnvio.getInstance()).enqueue(new CallbackRespuesta<POJO_PedidoEnvio>(EnviosExpress.this) {
            @Override
            public void exito(POJO_PedidoEnvio data) {
                POJO_PedidoEnvio envio = POJO_PedidoEnvio.getInstance();
                destinoCotizado = destino;
                // Only the quote's fields are copied into the singleton; everything else was
                // already set by llenarEnvio.
                envio.setDistancia(data.getDistancia());
                envio.setTiempoMin(data.getTiempoMin());
                envio.setTiempoMax(data.getTiempoMax());
                envio.setCostoEnvio(data.getCostoEnvio());
                envio.setFactorEnvio(data.getFactorEnvio());
                envio.setFactorEnvioDescripcion(data.getFactorEnvioDescripcion());
                // Three lines are shown: distance and time range, the factor's description with
                // its multiplier, then the cost with the currency.
                tv_cotizacion.setText(envio.getDistancia() + " km, " + envio.getTiempoMin() + " - " + envio.getTiempoMax() + " min.\n"
                        + envio.getFactorEnvioDescripcion() + " (x" + envio.getFactorEnvio() + ")\n"
                        + "Costo " + preferencias.getMoneda() + " " + envio.getCostoEnvio());
            }
        });
    }

    public void solicitar(View view) {
        // There are two gates. An empty cost means this singleton was never quoted, and a changed
        // spinner position means the quote was for another place; for example, a quote made at
        // position 2 is refused once the spinner is at 3.
        if (POJO_PedidoEnvio.getInstance().getCostoEnvio().isEmpty() || sp_destino.getSelectedItemPosition() != destinoCotizado) {
            msj("Primero cotiza el envío");
            return;
        }
        // The form is copied again so that text edited after the quote is also sent; the
        // destination matches the quoted one because of the check above.
        if (!llenarEnvio()) return;
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).solicitarEnvio(POJO_PedidoEnvio.getInstance()).enqueue(new CallbackRespuesta<Integer>(EnviosExpress.this) {
            @Override
            public void exito(Integer data) {
                // The new order's id is stored so that PedidoProceso follows this shipment.
                preferencias.setIdPedido(data);
                Intent intent = new Intent(EnviosExpress.this, PedidoProceso.class);
                // Clearing the task keeps Back from returning to the filled-in form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    private void msj(String mensaje) {
        Toast toast = Toast.makeText(this, mensaje, Toast.LENGTH_SHORT);
        // The toast is centred on the screen rather than shown at its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void atras(View view) {
        onBackPressed();
    }
}
