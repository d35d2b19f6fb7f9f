/*
 * Lists the user's orders as cards, showing the order number, shop name, delivery address with
 * date and time, a status badge and the shop image. The badge is set on every bind, so a recycled
 * card never keeps another order's state. Tapping a card stores the order id in Preferencias and
 * opens PedidoProceso for an order in progress, or DetallePedido for a finished one. addAll and
 * clear change the list the caller passed in and redraw every row.
 */
package com.belsavo.domuscliente.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.pedido.DetallePedido;
import com.belsavo.domuscliente.activity.pedido.PedidoProceso;
import com.belsavo.domuscliente.json.JSON_Pedidos;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;

import java.util.List;

public class AdapterPedidosHistorico extends RecyclerView.Adapter<AdapterPedidosHistorico.RevistaViewHolder> {
    private Context context;
    Preferencias preferencias;
    /**
     * This is the caller's list object; addAll and clear modify it directly.
     */
    private List<JSON_Pedidos.Pedido> items = null;

    public AdapterPedidosHistorico(List<JSON_Pedidos.Pedido> items, Context context) {
        this.items = items;
        this.context = context;
        preferencias = new Preferencias(this.context);
    }

    /**
     * Appends after the existing rows instead of replacing them, then redraws the whole list.
     */
    public void addAll(List<JSON_Pedidos.Pedido> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pedido, parent, false);
        return new RevistaViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, final int pos) {
        // The view held in fecha shows the order number, not a date.
        holder.fecha.setText("Pedido # " + items.get(pos).getId());
        holder.nombreComercio.setText(items.get(pos).getNombrecomercio());
        // The bold label and the <br> put the address on one line and the date and time on the
        // next.
        holder.direccion.setText(Html.fromHtml("<b>Ubicación entrega: </b>" + items.get(pos).getDireccion() + " <br>" + items.get(pos).getFecha() + " " + items.get(pos).getHora()));

        //Historial
        if (!items.get(pos).isEncurso()) {
            holder.estado.setText("Entregado");
            holder.estado.setTextColor(Color.WHITE);
            holder.estado.setBackgroundResource(R.drawable.boton_rectangular_alert);
        } else {
            // A recycled row may still show another order's badge, so an order in progress gets
            // the plain "En curso" badge back.
            holder.estado.setText("En curso");
            holder.estado.setTextColor(holder.fecha.getTextColors());
            holder.estado.setBackgroundResource(0);
        }

        // Runs after the badge is first set, so a rejected order shows the grey "Rechazado" badge
        // whatever its encurso value. The state name must not be null, since equals is called on
        // it.
        if (items.get(pos).getNombreestadopedido().equals("Rechazado")) {
            holder.estado.setVisibility(View.VISIBLE);
            holder.estado.setTextColor(Color.BLACK);
            holder.estado.setText("Rechazado");
            holder.estado.setBackgroundResource(R.drawable.boton_rectangular_plomo);
        }

        // The URL is the base file address from Preferencias followed by the shop's image name.
        // The placeholder shows until loading finishes, and dontAnimate skips the fade-in.
        Glide.with(context).load(preferencias.getBaseArchivos() + items.get(pos).getImagencomercio())
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(holder.imageView);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is saved before either screen starts, whichever branch is taken.
                preferencias.setIdPedido(items.get(pos).getId());

                if (items.get(pos).isEncurso()) {//encurso
                    // The static flag is set only on the path to PedidoProceso, and is left
                    // unchanged when DetallePedido is opened.
                    PasoDeParametros.direccionesListaMenu = true;
                    context.startActivity(new Intent(context, PedidoProceso.class));
                } else {//Historial
                    context.startActivity(new Intent(context, DetallePedido.class));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the card's image, texts and clickable layout once per card.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView estado;
        TextView fecha;
        TextView nombreComercio;
        TextView direccion;
        LinearLayout linearLayout;

        RevistaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.card_pedido_imagen_comercio);
            estado = itemView.findViewById(R.id.card_pedido_estado);
            fecha = itemView.findViewById(R.id.card_solicitud_fecha);
            nombreComercio = itemView.findViewById(R.id.card_solicitud_nombreComercio);
            linearLayout = itemView.findViewById(R.id.card_solicitud_elegir);
            direccion = itemView.findViewById(R.id.card_solicitud_direccion);
        }
    }
}
