/*
 * Builds a cart line for the product handed over in the static PasoDeParametros.producto. onCreate
 * draws a title for each option group, with radio buttons for obligatory groups and check boxes
 * for the rest, and each button writes 1 or 0 into its option's cantidad. precioUnidad,
 * actualizarTotal and agregar all read those cantidad values, so the option objects themselves
 * hold the selection.
 */
package com.belsavo.domuscliente.activity.comercio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_Productos;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.belsavo.domuscliente.utilis.ProductoCarrito;
import com.belsavo.domuscliente.utilis.VariablesCarrito;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * PasoDeParametros.producto with its options: one option of each obligatory group (the first is
 * chosen at the start) and any of the extras. "Agregar" puts it in the cart and answers RESULT_OK;
 * a store that takes no orders (PasoDeParametros.agregarCarrito false) only shows it.
 */
public class Producto extends AppCompatActivity {
    Preferencias preferencias;
    JSON_Productos.Producto producto;
    /**
     * The number of units starts at 1, and restar never takes it below 1.
     */
    int cantidad = 1;
    TextView tv_cantidad;
    Button bt_agregar;
    EditText et_aclaracion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.producto);
        producto = PasoDeParametros.producto;
        ((TextView) findViewById(R.id.tv_producto_nombre)).setText(producto.getNombre());
        ((TextView) findViewById(R.id.tv_producto_descripcion)).setText(producto.getDetalle());
        ((TextView) findViewById(R.id.tv_producto_precio_unidad)).setText(producto.getPrecio() + " " + preferencias.getMoneda());
        Glide.with(this)
                .load(preferencias.getBaseArchivos() + producto.getImagen())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into((ImageView) findViewById(R.id.iv_producto_foto));
        tv_cantidad = findViewById(R.id.tv_producto_cantidad);
        bt_agregar = findViewById(R.id.bt_producto_agregar);
        et_aclaracion = findViewById(R.id.et_producto_aclaracion);

        LinearLayout ll_opciones = findViewById(R.id.ll_producto_opciones);
        for (JSON_Productos.Obligatoriosextra grupo : producto.getObligatoriosextras()) {
            TextView titulo = new TextView(this);
            titulo.setText(grupo.getNombre());
            ll_opciones.addView(titulo);
            // Only a group whose obligatorio equals 1 gets a RadioGroup, which keeps a single
            // button checked; any other value gives independent check boxes.
            RadioGroup radios = grupo.getObligatorio() == 1 ? new RadioGroup(this) : null;
            for (JSON_Productos.Opcione opcion : grupo.getOpciones()) {
                // The option objects come from the static product, so resetting them here makes
                // each opening of the screen start with nothing marked.
                opcion.setCantidad(0);
                CompoundButton boton = radios != null ? new RadioButton(this) : new CheckBox(this);
                boton.setText(opcion.getNombre() + "  + " + opcion.getPrecio() + " " + preferencias.getMoneda());
                // The listener is attached before the default check below, so that check also
                // records cantidad 1 and refreshes the total.
                boton.setOnCheckedChangeListener((b, marcado) -> {
                    opcion.setCantidad(marcado ? 1 : 0);
                    actualizarTotal();
                });
                (radios != null ? radios : ll_opciones).addView(boton);
            }
            if (radios != null) {
                // The RadioGroup is added after its buttons, and then its first button is checked
                // so the obligatory group starts with a choice.
                ll_opciones.addView(radios);
                ((RadioButton) radios.getChildAt(0)).setChecked(true);
            }
        }
        // This hides only the row used to add the product; options and the total still respond.
        if (!PasoDeParametros.agregarCarrito) {
            findViewById(R.id.ll_producto_agregar).setVisibility(View.GONE);
        }
        actualizarTotal();
    }

    /** The product's price plus the price of each option chosen. */
    private double precioUnidad() {
        double precio = producto.getPrecio();
        for (JSON_Productos.Obligatoriosextra grupo : producto.getObligatoriosextras()) {
            for (JSON_Productos.Opcione opcion : grupo.getOpciones()) {
                // Each checked option adds its price once per unit. For example, a base of 10 with
                // options at 2 and 1.5 checked gives 13.5.
                precio += opcion.getPrecio() * opcion.getCantidad();
            }
        }
        return precio;
    }

    private void actualizarTotal() {
        tv_cantidad.setText("" + cantidad);
        // The button shows unit price × units rounded to two decimals: 13.5 × 3 = 40.5.
        bt_agregar.setText("Agregar  " + preferencias.getMoneda() + " " + VariablesCarrito.round(precioUnidad() * cantidad, 2));
    }

    public void sumar(View view) {
        cantidad++;
        actualizarTotal();
    }

    public void restar(View view) {
        if (cantidad > 1) {
            cantidad--;
        }
        actualizarTotal();
    }

    /**
     * The cart line's code is the product id followed by the ids of the options chosen, so the same
     * product with other options is another line; its detail names those options.
     */
    public void agregar(View view) {
        StringBuilder codigo = new StringBuilder("" + producto.getId());
        StringBuilder detalle = new StringBuilder();
        for (JSON_Productos.Obligatoriosextra grupo : producto.getObligatoriosextras()) {
            for (JSON_Productos.Opcione opcion : grupo.getOpciones()) {
                if (opcion.getCantidad() > 0) {
                    // For example, product 12 with options 4 and 7 checked gives the code
                    // "12-4-7", and the detail lists those two option names separated by a comma.
                    codigo.append("-").append(opcion.getId());
                    detalle.append(detalle.length() > 0 ? ", " : "").append(opcion.getNombre());
                }
            }
        }
        Gson gson = new Gson();
        // The Gson round trip builds new group objects that carry the current cantidad values, so
        // later changes to the shared product do not alter this cart line.
        List<JSON_Productos.Obligatoriosextra> elegidos = gson.fromJson(gson.toJson(producto.getObligatoriosextras()),
                new TypeToken<List<JSON_Productos.Obligatoriosextra>>() {
                }.getType());
        ProductoCarrito productoCarrito = new ProductoCarrito(producto.getNombre(), codigo.toString(), precioUnidad(), cantidad,
                et_aclaracion.getText().toString(), producto.getId(), producto.getImagen(), elegidos, producto.getPrecio(),
                detalle.toString(), producto.getPeso());
        // The cart's boolean decides what happens next. On false the screen stays open; on true
        // RESULT_OK tells the caller that a line was added.
        if (VariablesCarrito.getInstance(preferencias.getMoneda()).insertarProducto(productoCarrito, this)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void atras(View view) {
        onBackPressed();
    }
}
