/*
 * Shows the user's saved places as cards with alias, address and reference, and offers three
 * actions on each card. Tapping the card asks for confirmation, then stores the place as the
 * current location in Preferencias and restarts MenuPrincipal with the "mapa" extra. The select
 * icon passes the place straight to InterfaceMap without a dialog. The delete icon asks for
 * confirmation, then calls the remote delete endpoint and removes the place from the list only
 * after the server reports success.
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

public class AdapterLugaresFavoritos extends RecyclerView.Adapter<AdapterLugaresFavoritos.RevistaViewHolder> {
    /**
     * This is the caller's list, changed in place by clear() and by successful deletes.
     */
    private List<JSON_LugaresFavoritos> items;
    private Context context;
    InterfaceMap interfaceMap;
    Preferencias preferencias;


    public AdapterLugaresFavoritos(Context context, List<JSON_LugaresFavoritos> items, InterfaceMap interfaceMap) {
        this.interfaceMap = interfaceMap;
        this.context = context;
        this.items = items;
        preferencias = new Preferencias(context);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_direcciones, viewGroup, false);
        return new RevistaViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, int pos) {

        holder.nombre.setText(items.get(pos).getAlias());
        holder.direccion.setText(items.get(pos).getDireccion());
        holder.referencia.setText(items.get(pos).getReferencia());
        // Each listener captures the index at bind time and reads items only when it is clicked.
        final int position = pos;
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

    private void confirmarEliminarLugar(int pos) {
        // context must be an Activity or this cast throws. The dialog cannot be dismissed by
        // tapping outside, and Cancelar just closes it.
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
                        eliminar(items.indexOf(lugar));
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                       }
                })
                .build();

    }

    /**
     * The place is resolved before the request and removed by identity in the callback, so the
     * right entry is removed even if indices shift meanwhile. The request runs asynchronously and
     * the callback runs once the server answers.
     */
    private void eliminar(int pos) {
        final JSON_LugaresFavoritos lugar = items.get(pos);
        POJO_IdDireccion idDireccion = new POJO_IdDireccion(lugar.getId());
        // The client is built for each call from the stored base URL and token.
        Call<Respuesta<String>> call = Cliente.getClient(preferencias.getBaseUrl(),
                preferencias.getToke()).eliminarLugarFavorito(idDireccion);
        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    // The try also catches a null or unreadable body, so an HTTP error, a failed
                    // respuestaExitosa and a bad body all show the same retry message.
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
                msj("Error, activa tus datos o una red wifi");

            }
        });
    }

    /**
     * Short toast centred on screen, used for every error in this adapter.
     */
    private void msj(String mensaje) {
        Toast toast = Toast.makeText(context, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Unlike the delete path, this reads items by the captured index when Si is pressed.
     */
    private void confirmarLugar(int pos) {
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
                        // Latitud and longitud are strings. Float.parseFloat throws
                        // NumberFormatException if either is not numeric, after the reference and
                        // address have already been saved.
                        preferencias.setLat(Float.parseFloat(items.get(pos).getLatitud()));
                        preferencias.setLng(Float.parseFloat(items.get(pos).getLongitud()));
                        Intent siguiente = new Intent(context, MenuPrincipal.class);
                        siguiente.putExtra("mapa", true);
                        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so
                        // MenuPrincipal starts as the only activity and back does not return to
                        // this list.
                        siguiente.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(siguiente);
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                       }
                })
                .build();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView referencia, direccion, nombre;
        ImageView eliminar, iv_selecionar;

        RevistaViewHolder(View view) {
            super(view);
            iv_selecionar = view.findViewById(R.id.iv_selecionar);
            referencia = view.findViewById(R.id.card_lugar_favorito_referencia);
            nombre = view.findViewById(R.id.card_lugar_favorito_nombre);
            direccion = view.findViewById(R.id.card_lugar_favorito_ubicacion);
            eliminar = view.findViewById(R.id.card_lugar_favorito_eliminar);
        }
    }
}
