/*
 * Searches for shops and products near the user's stored location and shows the results in one
 * RecyclerView, which switches between a product list and a shop list. onCreate applies the saved
 * theme and wires the views through iniciar, which ends in product mode, then fires an empty
 * search through cargar. cargar posts the user id, coordinates, query text and the shared category
 * list. On success it rebuilds both adapters from one response, so opcion1 and opcion2 only swap
 * which adapter is attached. Typing filters the attached adapter locally, the keyboard search
 * action runs a new server query, and the filter cards pass fixed strings to the shop adapter.
 */
package com.belsavo.domuscliente.activity.comercio;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.adapter.AdapterComercios;
import com.belsavo.domuscliente.adapter.AdapterProductoBusqueda;
import com.belsavo.domuscliente.adapter.SearchHistoryProvider;
import com.belsavo.domuscliente.json.JSON_ComercioProducto;
import com.belsavo.domuscliente.json.JSON_Comercios;
import com.belsavo.domuscliente.pojo.POJO_ComercioBuscar;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.retrofit.Respuesta;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.belsavo.domuscliente.utilis.ToastMensaje;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscarComercio extends AppCompatActivity implements View.OnClickListener {


    /**
     * Built while the activity instance is constructed, before onCreate runs, against the
     * recent-search provider's authority and mode.
     */
    SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, SearchHistoryProvider.AUTHORITY, SearchHistoryProvider.MODE);
    TextView tv_opcion1, tv_opcion2, tv_direccion;
    /**
     * Current mode: true shows shops and routes typing to the shop filter, false shows products;
     * after iniciar only opcion1 and opcion2 change it.
     */
    boolean delivery;
    RecyclerView rv_comercios;
    Toolbar mToolbar;
    EditText searchView;
    ToastMensaje toastMensaje;

    Preferencias preferencias;
    AdapterComercios adapterComercio;
    AdapterProductoBusqueda adapterProductos;
    /**
     * Holds the last successfully parsed body, replaced on each successful response; both adapters
     * take their lists from it.
     */
    Respuesta<JSON_ComercioProducto> respuesta;
    HorizontalScrollView hs_comercio;

    CardView cv_montocarrera, cv_nuevo, cv_pagoenlinea, cv_descuentos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView inflate views, which is
        // why Preferencias is read this early. Any value other than "Claro" gives the dark theme.
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buscar_comercio);
        iniciar();
        // The first query sends empty search text, so the server decides what an unfiltered result
        // for this location and these categories holds.
        cargar("");

    }

    @Override
    public boolean onSearchRequested() {
        Bundle appData = new Bundle();
        appData.putBoolean("BuscarComercio.this", true);
        // Opens the system search UI with no initial query, no preselected text and as a local
        // rather than global search, passing appData along; returning true reports the request as
        // handled.
        startSearch(null, false, appData, false);
        return true;
    }

    public void borrarBusqueda(View v) {
        // Setting the text fires onTextChanged first, which filters the adapter of the current
        // mode; the call below then also clears the shop filter, so in product mode both lists end
        // up unfiltered.
        searchView.setText("");
        if (adapterComercio != null)
            adapterComercio.getFilter().filter("");
    }

    private void iniciar() {

        hs_comercio = findViewById(R.id.hs_comercio);

        cv_montocarrera = findViewById(R.id.cv_montocarrera);
        cv_nuevo = findViewById(R.id.cv_nuevo);
        cv_pagoenlinea = findViewById(R.id.cv_pagoenlinea);
        cv_descuentos = findViewById(R.id.cv_descuentos);


        delivery = false;
        toastMensaje = new ToastMensaje(this);

        mToolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(mToolbar);

        searchView = findViewById(R.id.et_categorias_comercio_buscar);
        // Gives the keyboard a search key, so MainActivityOnEditorActionListener receives
        // IME_ACTION_SEARCH.
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering here is local only: it narrows the lists from the last response and
                // sends nothing to the server. Before the first successful response both adapters
                // are null and typing has no effect.
                if (delivery) {
                    // the "ba" prefix selects the name filter of the adapter
                    if (adapterComercio != null)
                        adapterComercio.getFilter().filter("ba" + s.toString());
                } else {
                    if (adapterProductos != null) {
                        // Product text is passed as typed, with no prefix, unlike the shop branch.
                        adapterProductos.getFilter().filter(s.toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchView.setOnEditorActionListener(new MainActivityOnEditorActionListener());

        tv_direccion = findViewById(R.id.tv_categoria_direccion);
        // The address is only displayed; cargar sends the stored latitude and longitude, not this
        // text.
        tv_direccion.setText(preferencias.getDireccion());
        rv_comercios = findViewById(R.id.rv_comercio);
        rv_comercios.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_comercios.setNestedScrollingEnabled(false);

        preferencias = new Preferencias(this);

        tv_opcion1 = findViewById(R.id.tv_opcion1);
        tv_opcion2 = findViewById(R.id.tv_opcion2);
        tv_opcion1.setOnClickListener(this);
        tv_opcion2.setOnClickListener(this);
        // Starts in product mode while adapterProductos is still null, so the list stays empty
        // until cargar succeeds.
        opcion2();
    }

    /**
     * Full-screen retry dialog shown after a network failure. Both the text button and its
     * surrounding layout retry with an empty query and close the dialog, so an earlier typed query
     * is not repeated.
     */
    private void internet(final int Intento) {
        final Dialog dialog = new Dialog(BuscarComercio.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before content is set, so this call has to stay above
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView bt_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);


        bt_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargar("");
                dialog.dismiss();
            }
        });
        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargar("");
                dialog.dismiss();
            }
        });
        // Sizing the window to the display's full pixel size, together with the transparent
        // background, makes the dialog cover the whole screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }


    /**
     * The skeleton is hidden only on error and failure paths, and then the list of the current mode
     * comes back. On success it goes away because rv_comercios gets a real adapter.
     */
    private void cargar(String buscar) {

        // The placeholder shows six shimmering rows while loading; the adapter passed here is the
        // one hide() puts back, picked from the mode at the moment of the call.
        SkeletonScreen skeletonComercios = Skeleton.bind(rv_comercios)
                .adapter(delivery ? adapterComercio : adapterProductos)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(6)
                .load(R.layout.item_skeleton_empresa)
                .show();

        // Latitude and longitude become strings by concatenation with "". The categories come from
        // the static PasoDeParametros field, so whatever another screen stored there scopes this
        // search.
        POJO_ComercioBuscar pojoComercioBuscar = new POJO_ComercioBuscar(preferencias.getIdUsuario(), "" + preferencias.getLat(), "" + preferencias.getLng(), buscar, PasoDeParametros.listCategorias);
        System.out.println(pojoComercioBuscar.toString());
        Call<Respuesta<JSON_ComercioProducto>> call = Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).buscarComercios(pojoComercioBuscar);
        // The request runs asynchronously; Retrofit on Android delivers the callbacks on the main
        // thread, which lets them touch views directly.
        call.enqueue(new Callback<Respuesta<JSON_ComercioProducto>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_ComercioProducto>> call, Response<Respuesta<JSON_ComercioProducto>> response) {
                if (response.isSuccessful()) {
                    respuesta = response.body();
                    if (respuesta.respuestaExitosa()) {

                        // One pass over the shops sets each flag if at least one shop has that
                        // field equal to 1. For example, nuevo values 0, 1, 0 turn tieneNuevo on
                        // and reveal the new-shop card.
                        boolean tieneNuevo = false, tarjeta = false;
                        for (int i = 0; i < respuesta.getData().getComercios().size(); i++) {
                            if (respuesta.getData().getComercios().get(i).getNuevo() == 1)
                                tieneNuevo = true;

                            if (respuesta.getData().getComercios().get(i).getCon_tarjeta() == 1)
                                tarjeta = true;

                        }

                        // These cards are only ever made visible here, so once shown they stay
                        // visible after a later search with no matching shop.
                        if (tieneNuevo)
                            cv_nuevo.setVisibility(View.VISIBLE);

                        if (tarjeta)
                            cv_pagoenlinea.setVisibility(View.VISIBLE);

                        // Shown on every successful response whatever its content; the discount
                        // card is not touched by this method.
                        cv_montocarrera.setVisibility(View.VISIBLE);

                        int width = getResources().getDisplayMetrics().widthPixels;
                        // The shop adapter gets 40 percent of the screen width in pixels,
                        // truncated to int; a 1080-pixel-wide screen gives 432.
                        adapterComercio = new AdapterComercios(BuscarComercio.this, respuesta.getData().getComercios(), (int) (width * 0.40));
                        adapterProductos = new AdapterProductoBusqueda(respuesta.getData().getProductos(), BuscarComercio.this);

                        // Only the adapter of the current mode is attached now; the other waits
                        // for a mode switch, which needs no new request.
                        if (!delivery)
                            rv_comercios.setAdapter(adapterProductos);
                        else
                            rv_comercios.setAdapter(adapterComercio);

                    } else {
                        skeletonComercios.hide();
                        // Concatenating with "" turns a missing message into the text null.
                        msj("" + respuesta.getMensaje());
                    }

                } else {
                    skeletonComercios.hide();
                    // an unsuccessful response carries no parsed body
                    if (response.body() != null)
                        msj(response.body().getMensaje());
                    else
                        msj("Error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_ComercioProducto>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                // The dialog is shown before the skeleton is hidden; its buttons start a fresh
                // load.
                internet(1);
                skeletonComercios.hide();
            }
        });

    }

    private void msj(String detalle) {
        toastMensaje.msj(detalle);
    }

    public void atras(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the two mode labels register this listener; any other id falls through without
        // action.
        switch (v.getId()) {
            case R.id.tv_opcion1:
                opcion1();
                break;
            case R.id.tv_opcion2:
                opcion2();
                break;
        }
    }

    private void opcion2() {
        // Product mode hides the filter card strip, since those filters act only on the shop
        // adapter.
        hs_comercio.setVisibility(View.GONE);
        searchView.setHint("Buscar producto");
        delivery = false;
        tv_opcion1.setBackgroundColor(Color.TRANSPARENT);
        tv_opcion1.setTextColor(Color.parseColor("#1E546C"));
        tv_opcion2.setBackgroundResource(R.drawable.ic_shich_lateral);
        tv_opcion2.setTextColor(Color.WHITE);
        // Swapping adapters shows the product list at once without a request; the adapter can
        // still be null before the first successful load.
        rv_comercios.setAdapter(adapterProductos);

    }

    private void opcion1() {
        delivery = true;
        hs_comercio.setVisibility(View.VISIBLE);

        tv_opcion1.setBackgroundResource(R.drawable.ic_shich_lateral);
        tv_opcion1.setTextColor(Color.WHITE);
        tv_opcion2.setBackgroundColor(Color.TRANSPARENT);
        tv_opcion2.setTextColor(Color.parseColor("#1E546C"));

        searchView.setHint("Buscar comercio");
        // Text already in the box is not re-applied here, so the shop list keeps whatever filter
        // it last received.
        rv_comercios.setAdapter(adapterComercio);

    }


    /**
     * One on/off flag per filter card; each tap flips its flag and recolors the card.
     */
    boolean b_filtrar_pagoenlinea, b_filtrar_montocarrera, b_filtrar_nuevo, b_filtrar_descuentos;

    /**
     * Each toggle sends one filter string to the shop adapter, replacing the previous one, so the
     * filters do not combine: the last card tapped decides the list, and switching any card off
     * sends an empty filter even while other flags are still on. The meaning of each string is
     * defined in AdapterComercios.
     */
    public void filtrar_pagoenlinea(View view) {
        b_filtrar_pagoenlinea = !b_filtrar_pagoenlinea;
        if (b_filtrar_pagoenlinea) {
            cv_pagoenlinea.setCardBackgroundColor(Color.parseColor("#F1ECEC"));
            if (adapterComercio != null)
                adapterComercio.getFilter().filter("bb1");
        } else {
            cv_pagoenlinea.setCardBackgroundColor(Color.WHITE);
            if (adapterComercio != null)
                adapterComercio.getFilter().filter("");
        }
    }


    /**
     * Same toggle pattern as filtrar_pagoenlinea, with its own filter string.
     */
    public void filtrar_montocarrera(View view) {
        b_filtrar_montocarrera = !b_filtrar_montocarrera;
        if (b_filtrar_montocarrera) {
            cv_montocarrera.setCardBackgroundColor(Color.parseColor("#F1ECEC"));
            if (adapterComercio != null)
                adapterComercio.getFilter().filter("bc");
        } else {
            cv_montocarrera.setCardBackgroundColor(Color.WHITE);
            if (adapterComercio != null)
                adapterComercio.getFilter().filter("");
        }
    }


    public void filtrar_nuevo(View view) {
        b_filtrar_nuevo = !b_filtrar_nuevo;
        if (b_filtrar_nuevo) {
            cv_nuevo.setCardBackgroundColor(Color.parseColor("#F1ECEC"));
            if (adapterComercio != null)
                adapterComercio.getFilter().filter("bd1");
        } else {
            cv_nuevo.setCardBackgroundColor(Color.WHITE);
            if (adapterComercio != null)
                adapterComercio.getFilter().filter("");
        }
    }


    public void filtrar_descuentos(View view) {
        b_filtrar_descuentos = !b_filtrar_descuentos;
        if (b_filtrar_descuentos) {
            cv_descuentos.setCardBackgroundColor(Color.parseColor("#F1ECEC"));
            if (adapterComercio != null)
                adapterComercio.getFilter().filter("be");
        } else {
            cv_descuentos.setCardBackgroundColor(Color.WHITE);
            if (adapterComercio != null)
                adapterComercio.getFilter().filter("");
        }

    }


    /**
     * Runs a server query when the keyboard search key is pressed, unlike typing, which only
     * filters locally.
     */
    class MainActivityOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The empty check looks at the untrimmed text, so spaces alone pass it and are
                // sent as an empty query after trim; a truly empty box gets an inline error
                // instead.
                if (!searchView.getText().toString().equals("")) {
                    cargar(searchView.getText().toString().trim());
                } else {
                    searchView.setError("Ingresar");
                }
            }
            // Returning false leaves the action unconsumed, so the default handling for it still
            // runs.
            return false;
        }
    }

}
