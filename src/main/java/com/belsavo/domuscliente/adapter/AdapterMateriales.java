/*
 * Lists calculated materials, one card per entry, showing name, quantity and unit. The quantity is
 * rounded to two decimals and then formatted with thousands grouping and English symbols. For
 * example, 1234.567 rounds to 1234.57 and is shown as "1,234.57", while 3.0 is shown as "3"
 * because the pattern's # digits drop trailing zeros.
 */
package com.belsavo.domuscliente.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_Calcular;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class AdapterMateriales extends RecyclerView.Adapter<AdapterMateriales.RevistaViewHolder> {
    private Context context;
    /**
     * A null list gives zero rows, but clear() then throws, since it calls clear on the list
     * directly.
     */
    private List<JSON_Calcular> items = null;


    public AdapterMateriales(Context context, List<JSON_Calcular> items) {
        this.context = context;
        this.items = items;
    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_detalle_material, parent, false);
        return new RevistaViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, final int position) {
        holder.material.setText(items.get(position).getNombre());
        double cantidad = items.get(position).getCantidadTamanio();
        // Locale.ENGLISH fixes the grouping sign to a comma and the decimal sign to a point,
        // whatever the device locale.
        DecimalFormat formato = new DecimalFormat("###,###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        holder.cantidad.setText(formato.format(round(cantidad, 2)));
        holder.unidad.setText(items.get(position).getUnidadTamanio());
    }

    /**
     * Scales the value by 10^places, rounds half up with Math.round, then scales back. For
     * example, 3.14159 with places 2 becomes 314.159, then 314, then 3.14. A negative places value
     * throws.
     */
    private double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView material;
        TextView cantidad;
        TextView unidad;

        RevistaViewHolder(View itemView) {
            super(itemView);
            material = itemView.findViewById(R.id.tv_nombre_material);
            cantidad = itemView.findViewById(R.id.tv_cantidad_material);
            unidad = itemView.findViewById(R.id.tv_unidad_material);

        }
    }

}
