/*
 * Lists a store's categories as card_categoria_productos cards. Each card shows the category name
 * above a nested vertical RecyclerView, and an AdapterProductos in that view lists the category's
 * products. items holds what is on screen, and itemsCopia holds the full list from the
 * constructor. The filter builds a new list from itemsCopia, and publishResults swaps it in and
 * redraws everything. Nested scrolling is turned off in each card, so the inner list does not take
 * part in nested scrolling itself.
 */
package com.belsavo.domuscliente.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_Productos;

import java.util.ArrayList;
import java.util.List;

/**
 * A store's product categories, each with its products below its name. The filter keeps the
 * category whose name is the text; "" shows them all.
 */
public class AdapterProductosHorizontalVertical extends RecyclerView.Adapter<AdapterProductosHorizontalVertical.RevistaViewHolder> implements Filterable {
    private final List<JSON_Productos.Categoriasproducto> itemsCopia;
    private List<JSON_Productos.Categoriasproducto> items;
    private final Context context;

    public AdapterProductosHorizontalVertical(Context context, List<JSON_Productos.Categoriasproducto> items) {
        this.context = context;
        this.items = itemsCopia = items;
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_categoria_productos, parent, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, int position) {
        holder.nombre.setText(items.get(position).getNombre());
        // A new AdapterProductos is built on every bind, so a recycled card always shows the
        // products of the category now at its position. That adapter's requirement for an Activity
        // context applies to the context passed in here as well.
        holder.productos.setAdapter(new AdapterProductos(context, items.get(position).getProductos()));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<JSON_Productos.Categoriasproducto> lista = new ArrayList<>();
                for (JSON_Productos.Categoriasproducto categoria : itemsCopia) {
                    // The whole name must match exactly and case-sensitively: "Bebidas" keeps a
                    // category named "Bebidas" but not "bebidas" or "Bebidas frias". Categories
                    // that share that name are all kept. An empty query short-circuits the test
                    // and keeps every category.
                    if (charSequence.length() == 0 || categoria.getNombre().contentEquals(charSequence)) {
                        lista.add(categoria);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = lista;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Every bind after this reads the filtered list, so each card position refers to a
                // filtered category.
                items = (List<JSON_Productos.Categoriasproducto>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView nombre;
        RecyclerView productos;

        RevistaViewHolder(View v) {
            super(v);
            nombre = v.findViewById(R.id.card_tv_categoria_productos_nombre);
            productos = v.findViewById(R.id.card_rv_categoria_productos);
            // Each holder sets up its layout manager once, and recycled cards reuse it across
            // binds.
            productos.setLayoutManager(new LinearLayoutManager(v.getContext()));
            productos.setNestedScrollingEnabled(false);
        }
    }
}
