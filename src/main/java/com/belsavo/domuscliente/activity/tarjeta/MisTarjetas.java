/*
 * Fetches the client's cards and lists each as brand and number. A tap opens a dialog for that
 * card's CVC; accepting a non-empty value writes the card id, the CVC and the gateway flag to
 * Preferencias, where ConfirmarPedido reads them for gateway orders, and closes the screen.
 */
package com.belsavo.domuscliente.activity.tarjeta;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_Tarjeta;
import com.belsavo.domuscliente.pojo.POJO_IdCliente;
import com.belsavo.domuscliente.retrofit.CallbackRespuesta;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's saved cards, for a payment method that goes through the gateway. Choosing one asks
 * its CVC and keeps the card for the order, then closes.
 */
public class MisTarjetas extends AppCompatActivity {
    Preferencias preferencias;
    ListView lv_tarjetas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        // The theme has to be set before super.onCreate to take effect; anything but "Claro" gives
        // the dark theme.
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_tarjetas);
        lv_tarjetas = findViewById(R.id.lv_tarjetas);
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).listarTarjetas(new POJO_IdCliente(preferencias.getIdUsuario())).enqueue(new CallbackRespuesta<List<JSON_Tarjeta>>(MisTarjetas.this) {
            @Override
            public void exito(List<JSON_Tarjeta> data) {
                mostrar(data);
            }
        });
    }

    private void mostrar(List<JSON_Tarjeta> tarjetas) {
        List<String> nombres = new ArrayList<>();
        for (JSON_Tarjeta tarjeta : tarjetas) {
            // Names are built in the same order as tarjetas, so a list position indexes both.
            nombres.add(tarjeta.getMarca() + " " + tarjeta.getNumero());
        }
        lv_tarjetas.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nombres));
        // The listener holds the fetched list, and the tapped position picks the card whose CVC is
        // asked.
        lv_tarjetas.setOnItemClickListener((parent, view, position, id) -> pedirCvc(tarjetas.get(position)));
    }

    private void pedirCvc(JSON_Tarjeta tarjeta) {
        EditText et_cvc = new EditText(this);
        // Numeric password input shows only digits and masks them as typed.
        et_cvc.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle("CVC de " + tarjeta.getNumero())
                .setView(et_cvc)
                .setPositiveButton("Aceptar", (dialog, which) -> {
                    // An empty CVC only shows a toast and saves nothing; the card must be tapped
                    // again.
                    if (et_cvc.getText().toString().isEmpty()) {
                        msj("Ingrese el CVC");
                    } else {
                        preferencias.setIdTarjeta(tarjeta.getId());
                        preferencias.setCVCTarjeta(et_cvc.getText().toString());
                        // Preferences are written before finish, so the screen that opened this
                        // one finds the card on return.
                        preferencias.setIsPasarela(true);
                        finish();
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private void msj(String mensaje) {
        Toast toast = Toast.makeText(this, mensaje, Toast.LENGTH_SHORT);
        // The toast is centred on screen instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void atras(View view) {
        onBackPressed();
    }
}
