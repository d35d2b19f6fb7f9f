/*
 * Lists product categories as chips and reports the choice to an InterfaceCategoriasProductos
 * callback. A tap goes through filtrar, which leaves at most one chip selected and then rebinds
 * every row so its color, background and weight follow isSeleccionado.
 */
package com.belsavo.domuscliente.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.interfaces.InterfaceCategoriasProductos;
import com.belsavo.domuscliente.json.JSON_Productos;

import java.util.List;

public class AdapterCategoriaProducto extends RecyclerView.Adapter<AdapterCategoriaProducto.RevistaViewHolder> {

    private List<JSON_Productos.Categoriasproducto> items;
    private Context context;
    InterfaceCategoriasProductos interfaceCategoriasProductos;

    public AdapterCategoriaProducto(Context context, List<JSON_Productos.Categoriasproducto> categoriasList, InterfaceCategoriasProductos interfaceCategoriasProductos) {
        this.interfaceCategoriasProductos = interfaceCategoriasProductos;
        this.context = context;
        items = categoriasList;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RevistaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.card_categoria_producto, parent, false );
        return new RevistaViewHolder( view );
    }

    @Override
    public void onBindViewHolder(@NonNull RevistaViewHolder holder, int pos) {
        // The position is copied to a final local so the click listener can capture it.
        final int position = pos;
        holder.nombre.setText(items.get(position).getNombre());
        holder.nombre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filtrar(position,items.get(position).isSeleccionado());
            }
        });

        // Color, background and typeface are set in both branches so a recycled view never keeps
        // another chip's look.
        if (items.get(position).isSeleccionado()){
            holder.nombre.setTextColor(Color.parseColor("#04B95F"));
            holder.nombre.setBackgroundColor(Color.parseColor("#1204B95F"));
            holder.nombre.setTypeface(holder.nombre.getTypeface(), Typeface.BOLD);
        }else {
            holder.nombre.setTextColor(Color.parseColor("#202020"));
            holder.nombre.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.nombre.setTypeface(holder.nombre.getTypeface(), Typeface.NORMAL);
        }



    }
    /**
     * seleccionado is the tapped chip's state before the tap. Every selection is cleared first and
     * then the tapped chip is flipped, so tapping a selected chip leaves none selected.
     */
    private void filtrar(int position, boolean seleccionado) {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSeleccionado()) {
                items.get(i).setSeleccionado(false);
            }
        }
        items.get(position).setSeleccionado(!seleccionado);

        if (seleccionado) {
            // Deselecting sends an empty name to the callback.
            interfaceCategoriasProductos.filtrarCategoriaProducto("");
        }else if (!seleccionado) {
            // Selecting sends an empty name first and then the chip's name, so the callback resets
            // the filter before applying the new one.
            interfaceCategoriasProductos.filtrarCategoriaProducto("");
            interfaceCategoriasProductos.filtrarCategoriaProducto(items.get(position).getNombre());
        }



            notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView nombre;

        RevistaViewHolder(View v) {
            super( v );
            nombre = v.findViewById( R.id.tv_card_categoria_producto_nombre );
        }
    }


}
