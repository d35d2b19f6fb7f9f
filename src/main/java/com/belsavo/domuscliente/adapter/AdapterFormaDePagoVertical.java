/*
 * Shows the payment methods as a single-choice list of cards and keeps one of them marked as
 * selected. Each FormasPago carries its own seleccionado flag: filtrar resets and sets it, and
 * onBindViewHolder reads it back to check the radio button. itemsCopia holds the full list given
 * to the constructor, while items is what is shown: either that same list or a new list of only
 * the gateway entries (getIsPasarela() == 1). A selection made through filtrar or a tap is
 * reported through InterfaceTipoDePago and saved in Preferencias as payment type and id, and
 * tapping a gateway entry opens MisTarjetas.
 */
package com.belsavo.domuscliente.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.tarjeta.MisTarjetas;
import com.belsavo.domuscliente.interfaces.InterfaceTipoDePago;
import com.belsavo.domuscliente.json.JSON_Productos;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

public class AdapterFormaDePagoVertical extends RecyclerView.Adapter<AdapterFormaDePagoVertical.RevistaViewHolder> {
    InterfaceTipoDePago interfaceTipoDePago;
    /**
     * Shown rows. At first this is the same list object as itemsCopia, and visualizarPagosEnlinea
     * replaces it with a filtered copy.
     */
    private List<JSON_Productos.FormasPago> items;
    private List<JSON_Productos.FormasPago> itemsCopia;
    private Context context;
    Preferencias preferencias;

    public AdapterFormaDePagoVertical(Context context, List<JSON_Productos.FormasPago> items, InterfaceTipoDePago interfaceTipoDePago) {
        preferencias = new Preferencias(context);

        this.interfaceTipoDePago = interfaceTipoDePago;
        this.context = context;
        // Both fields alias the caller's list, so changes made through items before any filtering
        // also change the master list.
        this.items = itemsCopia = items;
    }

    public void clear() {
        // If items is still the master list, this also empties itemsCopia, so later filters find
        // nothing.
        items.clear();
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        // position must be a valid index of the shown list. The entry is saved and reported the
        // same way as a tap.
        filtrar(position);
    }

    /**
     * Shows only the online methods (gateway ones) and selects the first, if there is one.
     */
    public void visualizarPagosEnlinea() {
        items = new ArrayList<>();
        for (JSON_Productos.FormasPago formaPago : itemsCopia) {
            if (formaPago.getIsPasarela() == 1) items.add(formaPago);
        }
        // filtrar(0) would throw on an empty list, so an empty result only refreshes the view.
        if (items.isEmpty()) notifyDataSetChanged();
        else filtrar(0);
    }
    public void listarTodosLosMetodosDePago() {
        // Restores the full list and selects its first entry. An empty master list makes
        // filtrar(0) throw.
        items = itemsCopia;
        filtrar(0);
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_forma_pago_vertical, viewGroup, false);
        return new RevistaViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, int pos) {
        holder.card_tv_forma_detalle.setText(items.get(pos).getDetalle());
        holder.card_tv_forma_pago.setText(items.get(pos).getNombre());
        System.out.println("waesrdtfq " + preferencias.getBaseArchivos() + items.get(pos).getImagen());
        final int posicion = pos;
        // A tap on the row also records the index in PasoDeParametros.posMetodoPAGO, which the
        // radio and name taps below do not.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // filtrar already reports and saves this entry, so the calls that follow report
                // and save it a second time.
                filtrar(pos);
                PasoDeParametros.posMetodoPAGO = posicion;
                interfaceTipoDePago.tipoDePago(items.get(posicion));
                preferencias.setTipoPago(items.get(posicion).getIsPasarela());
                preferencias.setIdFormaPagoLinea(items.get(posicion).getId());
                // Gateway methods need a card, so MisTarjetas is started from the adapter's
                // context.
                if (items.get(pos).getIsPasarela() == 1) {
                    context.startActivity(new Intent(context, MisTarjetas.class));
                }
            }
        });
          holder.card_rb_forma_pago.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filtrar(pos);
                interfaceTipoDePago.tipoDePago(items.get(posicion));
                preferencias.setTipoPago(items.get(posicion).getIsPasarela());
                preferencias.setIdFormaPagoLinea(items.get(posicion).getId());
                if (items.get(pos).getIsPasarela() == 1) {
                    context.startActivity(new Intent(context, MisTarjetas.class));
                }
            }
        });
         holder.card_tv_forma_pago.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filtrar(pos);
                interfaceTipoDePago.tipoDePago(items.get(posicion));
                preferencias.setTipoPago(items.get(posicion).getIsPasarela());
                preferencias.setIdFormaPagoLinea(items.get(posicion).getId());
                if (items.get(pos).getIsPasarela() == 1) {
                    context.startActivity(new Intent(context, MisTarjetas.class));
                }
            }
        });
        // Both branches are needed because a recycled holder keeps the previous row's checked
        // state.
        if (items.get(pos).isSeleccionado()) {
            holder.card_rb_forma_pago.setChecked(true);
        } else {
            holder.card_rb_forma_pago.setChecked(false);
        }
        // The image URL is the stored file base followed by the item's relative path. The
        // placeholder shows until the image loads.
        Glide.with(context).load(preferencias.getBaseArchivos() + items.get(pos).getImagen()).
                centerCrop().dontAnimate().
                placeholder(R.drawable.imagen_espera)
                .into(holder.card_iv_forma_pago);
    }

    /**
     * Only entries of the current list are cleared, so an entry hidden by the online filter keeps
     * its own flag. A pos out of range throws. notifyDataSetChanged rebinds every row so the radio
     * buttons match the flags.
     */
    private void filtrar(int pos) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSeleccionado(false);
        }
        items.get(pos).setSeleccionado(true);
        interfaceTipoDePago.tipoDePago(items.get(pos));
        preferencias.setTipoPago(items.get(pos).getIsPasarela());
        preferencias.setIdFormaPagoLinea(items.get(pos).getId());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView card_tv_forma_detalle, card_tv_forma_pago;
        RadioButton card_rb_forma_pago;
        ImageView card_iv_forma_pago;

        RevistaViewHolder(View view) {
            super(view);
            card_tv_forma_detalle = view.findViewById(R.id.card_tv_forma_detalle);
            card_iv_forma_pago = view.findViewById(R.id.card_iv_forma_pago);
            card_rb_forma_pago = view.findViewById(R.id.card_rb_forma_pago);
            card_tv_forma_pago = view.findViewById(R.id.card_tv_forma_pago);
        }
    }
}
