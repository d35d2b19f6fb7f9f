/*
 * Shows saved favourite places as cards and turns taps into actions. Tapping a card asks for
 * confirmation, then saves that place's address and coordinates in Preferencias and restarts
 * MenuPrincipal with the "mapa" extra set. The select icon passes the place straight to
 * interfaceMap. The delete icon asks for confirmation, then sends the place's id to the server and
 * drops the row only when the reply reports success. The list is shared with the caller, and the
 * context must be an Activity because both dialogs cast it to one.
 */
package com.belsavo.domuscliente.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.dialog.Animacion;
import com.belsavo.domuscliente.dialog.Icono;
import com.belsavo.domuscliente.dialog.RonaldAlertDialog;
import com.belsavo.domuscliente.dialog.RonaldAlertDialogListener;
import com.belsavo.domuscliente.interfaces.InterfaceMap;
import com.belsavo.domuscliente.json.JSON_LugaresFavoritos;
import com.belsavo.domuscliente.pojo.POJO_IdDireccion;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.retrofit.Respuesta;
import com.belsavo.domuscliente.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterLugaresFavoritosMenu extends RecyclerView.Adapter<AdapterLugaresFavoritosMenu.RevistaViewHolder> {
    private Context context;
    /**
     * This is the caller's own list object, not a copy, so clear() and a successful delete also
     * change the list the caller holds.
     */
    private List<JSON_LugaresFavoritos> items = null;
    /**
     * Supplies the base URL and token for the delete request and receives the chosen place in
     * confirmarLugar.
     */
    Preferencias preferencias;
    /**
     * Receives the whole favourite-place object when its select icon is tapped.
     */
    InterfaceMap interfaceMap;


    public AdapterLugaresFavoritosMenu(Context context, List<JSON_LugaresFavoritos> items,
                                       InterfaceMap interfaceMap) {
        this.interfaceMap = interfaceMap;
        this.context = context;
        this.items = items;
        preferencias = new Preferencias(context);
    }


    /**
     * Empties the shared list and redraws every row, leaving zero rows.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_direcciones_menu, parent, false);
        return new RevistaViewHolder(view);
    }

    /**
     * Each listener captures the position the row had when it was bound, so all three actions look
     * up items by that index when they run.
     */
    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, final int position) {

        holder.nombre.setText(items.get(position).getAlias());
        holder.direccion.setText(items.get(position).getDireccion());
        holder.referencia.setText(items.get(position).getReferencia());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmarLugar(position);
            }
        });

        holder.iv_selecionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceMap.ubicacion(items.get(position));
            }
        });

        holder.eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmarEliminarLugar(position);
            }
        });

    }

    /**
     * The cast requires the adapter to be built with an Activity, or a ClassCastException is
     * thrown. Prefixing "" turns a null alias into the text "null" instead of passing null to the
     * dialog.
     */
    private void confirmarEliminarLugar(final int pos) {
        // The dialog cannot be dismissed by tapping outside, so the user must press Si or
        // Cancelar.
        // The place is kept, not its index, since a pending delete may shift the list before Si.
        final JSON_LugaresFavoritos lugar = items.get(pos);
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Eliminar")
                .setMessage("" + items.get(pos).getAlias())
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_ubicacion, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // The index is looked up again only when Si is pressed, so it reflects any
                        // removals made while the dialog was open.
                        eliminar(items.indexOf(lugar));
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                }).build();
    }

    /**
     * The request runs asynchronously through Retrofit's enqueue. The callback removes the place
     * by object rather than by index, because the list may change before the reply arrives.
     */
    private void eliminar(final int pos) {
        final JSON_LugaresFavoritos lugar = items.get(pos);
        POJO_IdDireccion pojo_idDireccion = new POJO_IdDireccion(lugar.getId());
        Call<Respuesta<String>> call = Cliente.getClient(preferencias.getBaseUrl(),
                preferencias.getToke()).eliminarLugarFavorito(pojo_idDireccion);
        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                // Three cases end in the same retry message: a non-2xx status, a body that reports
                // failure, and any exception while reading the body, such as a null body.
                if (response.isSuccessful()) {
                    try {
                        if (response.body().respuestaExitosa()) {
                            items.remove(lugar);
                            notifyDataSetChanged();
                        } else {
                            msj("Error Intente nuevamente");
                        }
                    } catch (Exception e) {
                        msj("Error Intente nuevamente");
                    }
                } else {
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                // Called when no response was received at all, so the message points the user at
                // their connection.
                msj("Error, activa tus datos o una red wifi");
            }
        });
    }

    /**
     * Shows a short toast centred on the screen instead of at the default position.
     */
    private void msj(String msj) {
        Toast toast = Toast.makeText(context, msj, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * On Si, latitude and longitude are parsed from strings with Float.parseFloat, so non-numeric
     * text throws. Referencia and direccion are already saved by then.
     */
    private void confirmarLugar(final int pos) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Confirmar")
                .setMessage(items.get(pos).getAlias())
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_back, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        preferencias.setReferencia(items.get(pos).getReferencia());
                        preferencias.setDireccion(items.get(pos).getDireccion());
                        preferencias.setLat(Float.parseFloat(items.get(pos).getLatitud()));
                        preferencias.setLng(Float.parseFloat(items.get(pos).getLongitud()));
                        Intent intent = new Intent(context, MenuPrincipal.class);
                        intent.putExtra("mapa", true);
                        // NEW_TASK together with CLEAR_TASK clears the current task, so
                        // MenuPrincipal starts as its only activity and Back does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                }).build();

    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the card's three texts and two icons once, so each bind only sets values and
     * listeners.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView referencia;
        TextView nombre;
        TextView direccion;
        ImageView iv_selecionar;
        ImageView eliminar;

        RevistaViewHolder(View itemView) {
            super(itemView);
            iv_selecionar = itemView.findViewById(R.id.iv_selecionar);
            referencia = itemView.findViewById(R.id.card_lugar_favorito_referencia);
            nombre = itemView.findViewById(R.id.card_lugar_favorito_nombre);
            direccion = itemView.findViewById(R.id.card_lugar_favorito_ubicacion);
            eliminar = itemView.findViewById(R.id.card_lugar_favorito_eliminar);
        }
    }
}
