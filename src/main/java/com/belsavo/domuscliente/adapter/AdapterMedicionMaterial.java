/*
 * Shows a list of measurements of one of two kinds and keeps a running total in sync when rows are
 * deleted. When tipo is 1 the rows are POJO_MaterialMedicionObraTipo1 with length, width and area
 * in m2; any other tipo means POJO_MaterialMedicionObraTipo2 with height and volume in m3.
 * Deleting a row reads the number at the start of tv_total's text and subtracts the row's area or
 * volume. It writes the rounded result back to tv_total and to the static
 * AdapterTipoObra.totalCuenta, then removes the row. Each card plays a circular reveal whenever it
 * is attached to the window.
 */
package com.belsavo.domuscliente.adapter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.pojo.POJO_MaterialMedicionObraTipo1;
import com.belsavo.domuscliente.pojo.POJO_MaterialMedicionObraTipo2;
import com.belsavo.domuscliente.utilis.Preferencias;

import java.util.List;

public class AdapterMedicionMaterial extends RecyclerView.Adapter<AdapterMedicionMaterial.myViewHolader> implements Filterable {
    private Context context;
    /**
     * Every element must be of the class that tipo selects, or the cast in onBindViewHolder throws
     * a ClassCastException.
     */
    private List<?> getMatrialList;
    /**
     * Refers to the same list object as getMatrialList, not a copy, so removals show through both
     * fields.
     */
    private List<?> getMatrialListCopia;
    /**
     * Compared with == 1, which unboxes the Integer, so it must not be null.
     */
    private Integer tipo;
    /**
     * Its text must start with a number followed by a space, such as "25.5 m2", because
     * getDoubleValue parses only the first token.
     */
    private TextView tv_total;
    Preferencias preferencias;

    public AdapterMedicionMaterial(Context context, List<?> getMatrialList, Integer tipo, TextView tv_total) {
        this.context = context;
        this.tipo = tipo;
        this.getMatrialListCopia = getMatrialList;
        this.getMatrialList = getMatrialList;
        this.tv_total = tv_total;
        preferencias = new Preferencias(context);
    }

    @Override
    public myViewHolader onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_medicion_obra, parent, false);
        return new myViewHolader(view);
    }

    /**
     * Runs again each time a recycled card reattaches, for example when scrolled back into view.
     */
    @Override
    public void onViewAttachedToWindow(myViewHolader holder) {
        super.onViewAttachedToWindow(holder);
        animacionCircular(holder.itemView);
    }

    /**
     * The circle is centred on the view's top-left corner and grows from radius 0 to the longer
     * side. A 300 by 120 card gives a radius of 300. Below Lollipop no animation runs and the card
     * shows as is.
     */
    private void animacionCircular(View view) {
        int cx = 0; // x position where the center of the circle is to be anchored, relative to the view of the ViewAnimationUtils
        int cy = 0; // y position where the center of the circle is to be anchored, relative to the view of the ViewAnimationUtils
        int radius = Math.max(view.getWidth(), view.getHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, cx, radius);
            view.setVisibility(View.VISIBLE);
            anim.start();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final myViewHolader holader, final int position) {

        // The same card layout serves both kinds; the height field is hidden for areas and shown
        // for volumes.
        if (tipo == 1) {
            POJO_MaterialMedicionObraTipo1 producto = (POJO_MaterialMedicionObraTipo1) getMatrialList.get(position);
            holader.tv_alto.setVisibility(View.GONE);
            // Html.fromHtml renders the <b> tags, so the category shows in bold; the <br> in the
            // fields below puts each value under its label.
            holader.tv_titulo_categoria.setText(Html.fromHtml("<b>" + producto.getTipo() + "</b>"));
            holader.tv_titulo.setText(producto.getSub_tipo());
            holader.tv_largo.setText(Html.fromHtml("<b>Largo:</b><br>" + producto.getLargo() + " m"));
            holader.tv_ancho.setText(Html.fromHtml("<b>Ancho:</b><br>" + producto.getAncho() + " m"));
            holader.tv_area_volumen.setText(Html.fromHtml("<b>Área:</b><br>" + producto.getArea() + " m2"));
        } else {
            POJO_MaterialMedicionObraTipo2 producto = (POJO_MaterialMedicionObraTipo2) getMatrialList.get(position);
            holader.tv_alto.setVisibility(View.VISIBLE);
            holader.tv_titulo_categoria.setText(Html.fromHtml("<b>" + producto.getTipo() + "</b>"));
            holader.tv_titulo.setText(producto.getSub_tipo());
            holader.tv_largo.setText(Html.fromHtml("<b>Largo:</b><br>" + producto.getLargo() + " m"));
            holader.tv_ancho.setText(Html.fromHtml("<b>Ancho:</b><br>" + producto.getAncho() + " m"));
            holader.tv_alto.setText(Html.fromHtml("<b>Alto:</b><br>" + producto.getAlto() + " m"));
            holader.tv_area_volumen.setText(Html.fromHtml("<b>Volumen:</b><br>" + producto.getVolumen() + " m3"));
        }


        // The row is found again by its measurement at the tap, since an earlier removal may have
        // shifted the list before this row was bound again.
        final Object medida = getMatrialList.get(position);
        holader.iv_eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the measurement is no longer in the list, the tap does nothing.
                int position = getMatrialList.indexOf(medida);
                if (position < 0) return;

                // Example: tv_total reads "25.5 m2" and the row's area is 10.25, giving 15.25.
                // Both the label "15.25 m2" and totalCuenta get 15.25.
                double total = getDoubleValue(tv_total.getText().toString());

                if (tipo == 1) {
                    POJO_MaterialMedicionObraTipo1 producto = (POJO_MaterialMedicionObraTipo1) getMatrialList.get(position);
                    double area = total - producto.getArea();
                    tv_total.setText(round(area, 2) + " m2");
                    // The dialog's running total goes down with the shown one.
                    AdapterTipoObra.totalCuenta = round(area, 2);
                } else {
                    POJO_MaterialMedicionObraTipo2 producto = (POJO_MaterialMedicionObraTipo2) getMatrialList.get(position);
                    double volumen = total - producto.getVolumen();
                    tv_total.setText(round(volumen, 2) + " m3");
                    AdapterTipoObra.totalCuenta = round(volumen, 2);
                }

                // The row is removed only after the totals are updated, since the totals read the
                // row's value through the same index.
                getMatrialList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getMatrialList.size());
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Splits on spaces and parses the first token, so "25.5 m2" gives 25.5. Text without a number
     * in front throws NumberFormatException.
     */
    public double getDoubleValue(String texto) {
        String[] total = texto.split(" ");
        return Double.parseDouble(total[0]);
    }

    /**
     * Same half-up rounding as used for totals: 15.249 with places 2 gives 1524.9, then 1525, then
     * 15.25. A negative places value throws.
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
        return getMatrialList != null ? getMatrialList.size() : 0;
    }

    /**
     * Looks up the card's six text fields and its delete icon once per card.
     */
    class myViewHolader extends RecyclerView.ViewHolder {
        TextView tv_titulo;
        TextView tv_titulo_categoria;
        TextView tv_largo;
        TextView tv_ancho;
        TextView tv_alto;
        TextView tv_area_volumen;
        ImageView iv_eliminar;

        myViewHolader(View itemView) {
            super(itemView);
            tv_titulo = itemView.findViewById(R.id.card_tv_nombre_producto);
            tv_titulo_categoria = itemView.findViewById(R.id.card_tv_titulo_categoria);
            tv_largo = itemView.findViewById(R.id.card_tv_largo_producto);
            tv_alto = itemView.findViewById(R.id.card_tv_alto_producto);
            tv_ancho = itemView.findViewById(R.id.card_tv_ancho_producto);
            tv_area_volumen = itemView.findViewById(R.id.card_tv_area_producto);
            iv_eliminar = itemView.findViewById(R.id.card_iv_eliminar_producto);
        }
    }

    private void msj(String s) {
    }
}
