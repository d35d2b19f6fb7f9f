/*
 * Turns the cart into an order and sends it. onCreate prefills the reference, NIT and business
 * name from Preferencias, hides the pickup, invoice and points controls the store doesn't offer,
 * and lists PasoDeParametros.listFormasDePago. The adapter reports the chosen method back through
 * tipoDePago, which must run before confirmar because confirmar reads formaPago. Toggling pickup
 * or points recomputes the fee and total through actualizarTotal, and confirmar builds the
 * POJO_Pedido from the same envio() value, so the total sent matches the one shown. On success the
 * order id is kept and the cart emptied.
 */
package com.belsavo.domuscliente.activity.pedido;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.adapter.AdapterFormaDePagoVertical;
import com.belsavo.domuscliente.interfaces.InterfaceTipoDePago;
import com.belsavo.domuscliente.json.JSON_Productos;
import com.belsavo.domuscliente.pojo.POJO_Pedido;
import com.belsavo.domuscliente.retrofit.CallbackRespuesta;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.belsavo.domuscliente.utilis.ProductoCarrito;
import com.belsavo.domuscliente.utilis.VariablesCarrito;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms the cart as an order: where it goes (or pickup where the store allows it), invoice data
 * where the store invoices, the delivery paid with points where the store allows it, and the
 * payment method (with the bill for cash). Confirm sends the POJO_Pedido; the new order opens in
 * PedidoProceso as the new task root.
 */
public class ConfirmarPedido extends AppCompatActivity implements InterfaceTipoDePago {
    Preferencias preferencias;
    EditText et_referencia, et_nit, et_razon, et_billete;
    RadioButton rb_recoger;
    CheckBox cb_puntos;
    TextView tv_envio, tv_total;
    /**
     * Set only by tipoDePago; confirmar reads its id and isPasarela flag.
     */
    JSON_Productos.FormasPago formaPago;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        // The theme is chosen before super.onCreate and setContentView so the layout inflates with
        // it; any value other than "Claro" gives the dark theme.
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmar_pedido);
        ((TextView) findViewById(R.id.tv_confirmar_direccion)).setText(preferencias.getDireccion());
        et_referencia = findViewById(R.id.et_confirmar_referencia);
        et_referencia.setText(preferencias.getReferencia());
        rb_recoger = findViewById(R.id.rb_confirmar_recoger);
        // Hidden when the store doesn't allow pickup; envio() and the order type in confirmar both
        // read its checked state.
        rb_recoger.setVisibility(preferencias.getComercioPermiteRecogerEnTienda() ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_confirmar_factura).setVisibility(preferencias.getEmite_factura() ? View.VISIBLE : View.GONE);
        et_nit = findViewById(R.id.et_confirmar_nit);
        et_nit.setText(preferencias.getciNit());
        et_razon = findViewById(R.id.et_confirmar_razon);
        et_razon.setText(preferencias.getRazonSocial());
        cb_puntos = findViewById(R.id.cb_confirmar_puntos);
        cb_puntos.setVisibility(preferencias.getPuntosComercio() ? View.VISIBLE : View.GONE);
        et_billete = findViewById(R.id.et_confirmar_billete);
        tv_envio = findViewById(R.id.tv_confirmar_envio);
        tv_total = findViewById(R.id.tv_confirmar_total);
        ((TextView) findViewById(R.id.tv_confirmar_subtotal)).setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);
        // Either toggle changes what envio() returns, so the shown fee and total are rebuilt on
        // each change.
        rb_recoger.setOnCheckedChangeListener((b, marcado) -> actualizarTotal());
        cb_puntos.setOnCheckedChangeListener((b, marcado) -> actualizarTotal());

        RecyclerView rv_formas = findViewById(R.id.rv_confirmar_formas_pago);
        rv_formas.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both the context and the InterfaceTipoDePago listener, so a selection in
        // the list lands in tipoDePago.
        AdapterFormaDePagoVertical adapter = new AdapterFormaDePagoVertical(this, PasoDeParametros.listFormasDePago, this);
        rv_formas.setAdapter(adapter);
        // The first visit selects the first method; coming back keeps the one chosen last.
        adapter.setPosition(PasoDeParametros.formaPagoAlreadySelected ? PasoDeParametros.posMetodoPAGO : 0);
        PasoDeParametros.formaPagoAlreadySelected = true;
    }

    @Override
    public void tipoDePago(JSON_Productos.FormasPago formaPago) {
        this.formaPago = formaPago;
        // isPasarela 0 shows the bill field, as for cash; any other value hides it.
        et_billete.setVisibility(formaPago.getIsPasarela() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Pickup and delivery paid with points leave only the cart to pay. */
    private double envio() {
        // Example: a precioEnvio() of 8 gives 0 with pickup or points checked (or both) and 8 with
        // neither.
        return rb_recoger.isChecked() || cb_puntos.isChecked() ? 0 : VariablesCarrito.precioEnvio();
    }

    private void actualizarTotal() {
        // The fee is printed unrounded while the total is rounded to two decimals: PRECIO 45.5
        // plus a fee of 8 shows 53.5.
        tv_envio.setText(preferencias.getMoneda() + " " + envio());
        tv_total.setText(preferencias.getMoneda() + " " + VariablesCarrito.round(VariablesCarrito.PRECIO + envio(), 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Totals are first drawn here, after onCreate, and redrawn each time the screen comes back
        // to the front.
        actualizarTotal();
    }

    public void confirmar(View view) {
        // The typed reference, NIT and business name are stored before the request, so they
        // prefill the next order even if this one fails.
        preferencias.setReferencia(et_referencia.getText().toString());
        preferencias.setciNit(et_nit.getText().toString());
        preferencias.setRazonSocial(et_razon.getText().toString());
        String billete = et_billete.getText().toString();
        // Coordinates go as strings, an empty bill becomes 0, the order type is 2 for pickup and 1
        // for delivery, and the total uses the same rounding as actualizarTotal.
        POJO_Pedido pedido = new POJO_Pedido("" + preferencias.getLat(), "" + preferencias.getLng(), preferencias.getIdUsuario(),
                billete.isEmpty() ? 0 : Integer.parseInt(billete), et_nit.getText().toString(), et_razon.getText().toString(),
                rb_recoger.isChecked() ? 2 : 1, PasoDeParametros.modelComercio.getId(), productos(),
                VariablesCarrito.round(VariablesCarrito.PRECIO + envio(), 2), cb_puntos.isChecked(), preferencias.getDireccion(),
                et_referencia.getText().toString(), formaPago.getId(), formaPago.getIsPasarela(), 0);
        // Only gateway methods (isPasarela 1) carry the card id and CVC that MisTarjetas stored in
        // Preferencias.
        if (formaPago.getIsPasarela() == 1) {
            pedido.setTarjeta_id(preferencias.getIdTarjeta());
            pedido.setCvn(preferencias.getCVCTarjeta());
        }
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).realizarPedido(pedido).enqueue(new CallbackRespuesta<Integer>(ConfirmarPedido.this) {
            @Override
            public void exito(Integer data) {
                // The id is kept so screens that read Preferencias.getIdPedido(), such as
                // DetallePedido, load this order.
                preferencias.setIdPedido(data);
                VariablesCarrito.vaciarCarrito();
                Intent i = new Intent(ConfirmarPedido.this, PedidoProceso.class);
                // NEW_TASK with CLEAR_TASK drops this screen and the ones before it from the back
                // stack, so back does not lead here again.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }

    /** The cart's lines with the options chosen in each. */
    private List<POJO_Pedido.Productos> productos() {
        // Example: a group whose options have quantities 0 and 2 sends one Opciones with quantity
        // 2; a group where every quantity is 0 is left out, but the product line itself is always
        // sent, even with an empty group list.
        List<POJO_Pedido.Productos> productos = new ArrayList<>();
        for (ProductoCarrito linea : VariablesCarrito.carritoList) {
            List<POJO_Pedido.ObligatoriosExtras> grupos = new ArrayList<>();
            for (JSON_Productos.Obligatoriosextra grupo : linea.getListObligatoriosExtra()) {
                List<POJO_Pedido.Opciones> opciones = new ArrayList<>();
                for (JSON_Productos.Opcione opcion : grupo.getOpciones()) {
                    if (opcion.getCantidad() > 0) {
                        opciones.add(new POJO_Pedido.Opciones(opcion.getId(), opcion.getCantidad()));
                    }
                }
                if (!opciones.isEmpty()) {
                    grupos.add(new POJO_Pedido.ObligatoriosExtras(grupo.getId(), grupo.getObligatorio(), opciones));
                }
            }
            productos.add(new POJO_Pedido.Productos(linea.getIdProducto(), linea.getCantidad(), linea.getAclaracion(), grupos));
        }
        return productos;
    }

    public void atras(View view) {
        onBackPressed();
    }
}
