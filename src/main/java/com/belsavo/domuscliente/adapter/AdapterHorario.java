/*
 * Lists opening hours with one day per row, joins each day's shifts into a single line, and draws
 * the current day in bold accent colour.
 */
package com.belsavo.domuscliente.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_Horarios;

import java.util.List;

public class AdapterHorario extends RecyclerView.Adapter<AdapterHorario.RevistaViewHolder> {
    private List<JSON_Horarios> items;
    private Context context;

    public AdapterHorario(Context context, List<JSON_Horarios> items) {
        this.context = context;
        this.items = items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_horario, viewGroup, false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, int pos) {
        holder.dia.setText(items.get(pos).getNombre());
        String info = "";
        // Each shift becomes "inicio - fin" followed by two spaces. For example, shifts
        // 08:00–12:00 and 14:00–18:00 give "08:00 - 12:00  14:00 - 18:00  ", and a day with no
        // shifts shows an empty string.
        for (int i = 0; i < items.get(pos).getTurnos().size(); i++) {
            info += items.get(pos).getTurnos().get(i).getHorainicio() + " - " +  items.get(pos).getTurnos().get(i).getHorafin() + "  ";
        }
        holder.hora.setText(info);
        // getDiaactual marks today, which gets the accent colour and bold text on both views.
        if (items.get(pos).getDiaactual()) {
            holder.dia.setTextColor(Color.parseColor("#1E546C"));
            holder.hora.setTextColor(Color.parseColor("#1E546C"));
            holder.hora.setTypeface(holder.hora.getTypeface(), Typeface.BOLD);
            holder.dia.setTypeface(holder.hora.getTypeface(), Typeface.BOLD);
        } else {
            holder.dia.setTextColor(Color.parseColor("#202020"));
            holder.hora.setTextColor(Color.parseColor("#202020"));
            holder.hora.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            holder.dia.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView dia;
        TextView hora;

        RevistaViewHolder(View view) {
            super(view);
            dia = view.findViewById(R.id.tv_card_horario_dia);
            hora = view.findViewById(R.id.tv_card_horario_hora);
        }
    }
}
