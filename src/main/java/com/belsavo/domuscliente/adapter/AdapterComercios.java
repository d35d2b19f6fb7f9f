/*
 * Binds store cards and filters them by the code described on the class. The full list passed in
 * is kept in itemsCopia; each filter run builds a new list from it, and publishResults makes that
 * the shown list. abrirComercio is static so other screens can also select a store: it writes the
 * store's data to PasoDeParametros and Preferencias before starting Comercio.
 */
package com.belsavo.domuscliente.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.json.JSON_Comercios;
import com.belsavo.domuscliente.utilis.ModelComercio;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * List of stores; a tap opens the store. The filter takes a code: "ba" + text keeps the names that
 * contain the text, "bb" + n the stores whose con_tarjeta is n, "bc" orders by delivery price,
 * "bd" + n the stores whose nuevo is n, "be" the stores with a discount, "" all of them.
 */
public class AdapterComercios extends RecyclerView.Adapter<AdapterComercios.RevistaViewHolder> implements Filterable {
    /**
     * Never changed after construction, so every filter starts again from the full list.
     */
    private final List<JSON_Comercios.Comercio> itemsCopia;
    private List<JSON_Comercios.Comercio> items;
    private final Context context;
    private final int width;
    Preferencias preferencias;

    public AdapterComercios(Context context, List<JSON_Comercios.Comercio> items, int width) {
        this.context = context;
        // Both start as the same list; filtering only replaces items with a new list.
        this.items = itemsCopia = items;
        this.width = width;
        preferencias = new Preferencias(context);
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_comercio, parent, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, int position) {
        JSON_Comercios.Comercio comercio = items.get(position);
        holder.nombre.setText(comercio.getNombre());
        // A price of 0 shows "Envío gratis"; otherwise the price is followed by the currency, e.g.
        // 10.0 and then the currency name.
        String precio = comercio.getPrecio() == 0 ? "Envío gratis" : comercio.getPrecio() + " " + preferencias.getMoneda();
        holder.detalle.setText(comercio.getTiempoaproximado() + " - " + comercio.getTiempoespera() + " min.  " + precio);
        // Width comes from the constructor; the height keeps the value from the card layout.
        holder.imagen.setLayoutParams(new LinearLayout.LayoutParams(width, holder.imagen.getLayoutParams().height));
        Glide.with(context).load(preferencias.getBaseArchivos() + comercio.getImagen())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(holder.imagen);
        holder.itemView.setOnClickListener(v -> {
            // Opening from the list clears the highlighted product flag before the store starts.
            preferencias.setProductoDestacado(false);
            abrirComercio(context, comercio);
        });
    }

    /**
     * Makes the store the one being shopped and opens Comercio: its model, id, online payment,
     * invoice, and whether it takes orders now (not "cerrado" and not closed for today).
     */
    public static void abrirComercio(Context context, JSON_Comercios.Comercio comercio) {
        Preferencias preferencias = new Preferencias(context);
        // Prices are cast to int, dropping decimals (12.5 becomes 12); Boolean.TRUE.equals turns a
        // null favourite into false.
        PasoDeParametros.modelComercio = new ModelComercio(comercio.getId(), comercio.getTiempoaproximado(),
                (int) comercio.getPrecio(), (int) comercio.getPreciominimopedido(), comercio.getNombre(), comercio.getImagen(),
                comercio.getTiempoespera(), comercio.getPagoporpunto(), (int) comercio.getPreciofactor(), comercio.getNombrefactor(),
                comercio.getLatitud(), comercio.getLongitud(), Boolean.TRUE.equals(comercio.getFavorito()), comercio.getTiempoparabrir(),
                comercio.getTiempoqueabre(), comercio.getCerradoporhoy(), comercio.getEstado(), comercio.getMax_envio_puntos(),
                comercio.getLink(), comercio.getMonto_minimo_promo(), comercio.getDescuento_envio(), comercio.getRecoger_pedido(),
                comercio.getEnvio_gratis(), comercio.getMaximo_productos());
        preferencias.setIdComercio(comercio.getId());
        preferencias.setPagoOnline(comercio.getCon_tarjeta() == 1);
        // Integer.valueOf(1).equals makes a null invoice flag count as no invoice.
        preferencias.setEmite_factura(Integer.valueOf(1).equals(comercio.getEmite_factura()));
        // Orders are allowed unless the state is "cerrado" or cerradoporhoy is 1; a null state or
        // flag counts as open.
        PasoDeParametros.agregarCarrito = !"cerrado".equals(comercio.getEstado()) && !Integer.valueOf(1).equals(comercio.getCerradoporhoy());
        context.startActivity(new Intent(context, Comercio.class));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return items != null ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String codigo = charSequence.toString();
                // The first two characters pick the filter and the rest is its value: "bb1" gives
                // "1", while "bc" or a shorter code gives an empty value.
                String valor = codigo.length() > 2 ? codigo.substring(2) : "";
                List<JSON_Comercios.Comercio> lista = new ArrayList<>();
                for (JSON_Comercios.Comercio comercio : itemsCopia) {
                    // Name match ignores case: "baPiz" keeps a store named "Pizzería Roma". A code
                    // with none of the prefixes, such as "", keeps every store.
                    if (codigo.startsWith("ba") && !comercio.getNombre().toLowerCase().contains(valor.toLowerCase()))
                        continue;
                    if (codigo.startsWith("bb") && !String.valueOf(comercio.getCon_tarjeta()).equals(valor))
                        continue;
                    if (codigo.startsWith("bd") && !String.valueOf(comercio.getNuevo()).equals(valor))
                        continue;
                    // Stores with no discount or one of 0 or less are dropped.
                    if (codigo.startsWith("be") && (comercio.getPorcentaje_descuento() == null || comercio.getPorcentaje_descuento() <= 0))
                        continue;
                    lista.add(comercio);
                }
                if (codigo.startsWith("bc") && !lista.isEmpty()) {
                    // The compare method of the first kept store serves as the comparator, so
                    // sorting needs at least one store.
                    lista.sort(lista.get(0)::compare);
                }
                FilterResults results = new FilterResults();
                results.values = lista;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The new list is shown as a whole; notifyDataSetChanged redraws every card.
                items = (List<JSON_Comercios.Comercio>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        ImageView imagen;
        TextView nombre, detalle;

        RevistaViewHolder(View v) {
            super(v);
            imagen = v.findViewById(R.id.card_iv_comercio_imagen);
            nombre = v.findViewById(R.id.card_tv_comercio_nombre);
            detalle = v.findViewById(R.id.card_tv_comercio_detalle);
        }
    }
}
