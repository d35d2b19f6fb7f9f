/*
 * Shows search results as card_producto rows: the product name, its store's name, the price
 * followed by the currency from Preferencias, and an image that Glide loads from the file base URL
 * joined with the product's image path. items holds the rows on screen, and itemsCopia keeps the
 * full list given to the constructor. Each filter pass therefore starts again from every product
 * instead of narrowing the last result. A tap saves the featured-product flag and id in
 * Preferencias, then opens the product's store through AdapterComercios.abrirComercio.
 */
package com.belsavo.domuscliente.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_ComercioProducto;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Products found by the search, with their store. The filter keeps the names that contain the
 * text; a tap opens the product's store with that product as the featured one.
 */
public class AdapterProductoBusqueda extends RecyclerView.Adapter<AdapterProductoBusqueda.RevistaViewHolder> implements Filterable {
    private final List<JSON_ComercioProducto.Producto> itemsCopia;
    private List<JSON_ComercioProducto.Producto> items;
    private final Context context;
    Preferencias preferencias;

    public AdapterProductoBusqueda(List<JSON_ComercioProducto.Producto> items, Context context) {
        // Both fields start as the same list object the caller passed in. Filtering swaps items
        // for a new list and only reads itemsCopia, but any change the caller makes to its own
        // list shows through both fields.
        this.items = itemsCopia = items;
        this.context = context;
        preferencias = new Preferencias(context);
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto, parent, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, int position) {
        JSON_ComercioProducto.Producto producto = items.get(position);
        holder.nombre.setText(producto.getNombre());
        holder.detalle.setText(producto.getComercio().getNombre());
        // The price is joined to the currency with a space, so precio 12.5 and currency "X" give
        // "12.5 X".
        holder.precio.setText(producto.getPrecio() + " " + preferencias.getMoneda());
        Glide.with(context).load(preferencias.getBaseArchivos() + producto.getImagen())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(holder.imagen);
        // The flag and the id are stored before abrirComercio runs, so they are already saved when
        // the store screen starts.
        holder.itemView.setOnClickListener(v -> {
            preferencias.setProductoDestacado(true);
            preferencias.setIdProductoDestacado(producto.getId());
            AdapterComercios.abrirComercio(context, producto.getComercio());
        });
    }

    @Override
    public int getItemCount() {
        // A null list is drawn as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<JSON_ComercioProducto.Producto> lista = new ArrayList<>();
                for (JSON_ComercioProducto.Producto producto : itemsCopia) {
                    // The match is a case-insensitive substring test: the query "Pan" becomes
                    // "pan" and keeps "Empanada". An empty query keeps every product, because
                    // every string contains the empty string.
                    if (producto.getNombre().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        lista.add(producto);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = lista;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The list built in performFiltering replaces items, and the whole list is
                // redrawn. Every later bind reads from the filtered list, so positions refer to
                // filtered rows.
                items = (List<JSON_ComercioProducto.Producto>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        ImageView imagen;
        TextView nombre, detalle, precio;

        RevistaViewHolder(View v) {
            super(v);
            imagen = v.findViewById(R.id.card_iv_producto_imagen);
            nombre = v.findViewById(R.id.card_tv_producto_nombre);
            detalle = v.findViewById(R.id.card_tv_producto_detalle);
            precio = v.findViewById(R.id.card_tv_producto_precio);
        }
    }
}
