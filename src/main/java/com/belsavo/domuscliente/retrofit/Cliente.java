package com.belsavo.domuscliente.retrofit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the server's service for a base URL (Preferencias.getBaseUrl) and the session token, which
 * goes in the Authorization header of every call.
 */
public class Cliente {

    public static Servicios getClient(String baseUrl, String token) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", token)
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Servicios.class);
    }
}
