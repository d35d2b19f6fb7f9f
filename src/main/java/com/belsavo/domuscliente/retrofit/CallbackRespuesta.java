package com.belsavo.domuscliente.retrofit;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a server call: the data of a successful answer goes to exito; otherwise the
 * server's message, or the connection error, shows in a toast.
 */
public abstract class CallbackRespuesta<T> implements Callback<Respuesta<T>> {
    private final Context context;

    protected CallbackRespuesta(Context context) {
        this.context = context;
    }

    public abstract void exito(T data);

    @Override
    public void onResponse(Call<Respuesta<T>> call, Response<Respuesta<T>> response) {
        if (response.isSuccessful() && response.body().respuestaExitosa()) {
            exito(response.body().getData());
        } else {
            msj(response.isSuccessful() ? response.body().getMensaje() : "Error Intente nuevamente");
        }
    }

    @Override
    public void onFailure(Call<Respuesta<T>> call, Throwable t) {
        msj("Error, activa tus datos o una red wifi");
    }

    private void msj(String mensaje) {
        Toast toast = Toast.makeText(context, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
