/*
 * Binds card_producto rows for one category's JSON_Productos.Producto list: the name, the detail,
 * the price with the Preferencias currency, and a Glide image loaded from the file base URL plus
 * the image path. A tap does not put the product in the Intent. It stores it in the static
 * PasoDeParametros.producto and then starts Producto with request code 1, so that field must be
 * set before the activity starts. The context is cast to Activity for startActivityForResult, so
 * it has to be an Activity. The list is kept exactly as passed in.
 */
package com.belsavo.domuscliente.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.comercio.Producto;
import com.belsavo.domuscliente.json.JSON_Productos;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Products of one category. A tap opens Producto for result 1, which Comercio reads to update its
 * delivery label.
 */
public class AdapterProductos extends RecyclerView.Adapter<AdapterProductos.RevistaViewHolder> {
    private final List<JSON_Productos.Producto> items;
    private final Context context;
    Preferencias preferencias;

    public AdapterProductos(Context context, List<JSON_Productos.Producto> items) {
        this.context = context;
        this.items = items;
        preferencias = new Preferencias(context);
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto, parent, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, int position) {
        JSON_Productos.Producto producto = items.get(position);
        holder.nombre.setText(producto.getNombre());
        holder.detalle.setText(producto.getDetalle());
        // The price text is built the same way as in the search adapter: precio, one space, then
        // the currency.
        holder.precio.setText(producto.getPrecio() + " " + preferencias.getMoneda());
        Glide.with(context).load(preferencias.getBaseArchivos() + producto.getImagen())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(holder.imagen);
        holder.itemView.setOnClickListener(v -> {
            // This static field is overwritten on every tap, so it always holds the product tapped
            // last.
            PasoDeParametros.producto = producto;
            ((Activity) context).startActivityForResult(new Intent(context, Producto.class), 1);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. AdapterProductosHorizontalVertical relies on this when
        // a category has no product list.
        return items != null ? items.size() : 0;
    }

    /**
     * A row of a product list, as the store screens declare their lists.
     */
    public static abstract class ProductoAbstact {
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
