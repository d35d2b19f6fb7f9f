/*
 * Shows JSON_TipoObra entries as image cards, narrows them by name, and opens a full-screen
 * measuring dialog for the tapped entry. In the dialog a spinner picks one of the entry's obras,
 * and that obra's getTipoMedida chooses area fields (value 1) or volume fields (any other value).
 * Each added measurement goes into a list local to the dialog and into the static running total
 * totalCuenta. The calculate button turns the measurements into POJO_Obra items, and
 * calcularMedidas posts them through Retrofit, starting CompartirMateriales with the server's list
 * on success. getFilter swaps the shown list for a filtered view of the full list kept from the
 * constructor.
 */
package com.belsavo.domuscliente.adapter;

import android.animation.Animator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.calculadora.CompartirMateriales;
import com.belsavo.domuscliente.json.JSON_Calcular;
import com.belsavo.domuscliente.json.JSON_TipoObra;
import com.belsavo.domuscliente.pojo.POJO_MaterialMedicionObraTipo1;
import com.belsavo.domuscliente.pojo.POJO_MaterialMedicionObraTipo2;
import com.belsavo.domuscliente.pojo.POJO_Obra;
import com.belsavo.domuscliente.pojo.RequestBodyCalcular;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.retrofit.Respuesta;
import com.belsavo.domuscliente.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterTipoObra extends RecyclerView.Adapter<AdapterTipoObra.myViewHolader> implements Filterable{
    private Context context;

    /**
     * The shown list and the full copy start as the same list object passed in; later filtering
     * reassigns only getTipoObraList, so the copy keeps every entry.
     */
    public AdapterTipoObra(Context context, List<JSON_TipoObra> getTipoObras) {
        this.getTipoObraListCopia = getTipoObras;
        this.getTipoObraList = getTipoObras;
        this.context = context;
        preferencias = new Preferencias(context);
    }

    /**
     * Source for every filter pass; it is assigned only in the constructor.
     */
    private List<JSON_TipoObra> getTipoObraListCopia;
    /**
     * The list bound to the rows, replaced by publishResults after each filter pass.
     */
    private List<JSON_TipoObra> getTipoObraList;
    /**
     * obrasList and idObrasList are rebuilt each time a dialog opens, with an obra's name and its
     * id at the same index.
     */
    private List<String> obrasList;
    private List<String> idObrasList;
    Preferencias preferencias;
    ProgressDialog progressDialog;
    /**
     * Running sum of the added areas or volumes for the open dialog. Because it is static, every
     * instance of this adapter shares it. It is reset to 0 when a dialog opens, when the
     * measurement type changes, and when both measurement lists are empty at the next add.
     */
    public static double totalCuenta=0;

    @NonNull
    @Override
    public myViewHolader onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_tipo_obra, parent, false);
        return new myViewHolader(itemView);
    }

    @Override
    public void onViewAttachedToWindow(myViewHolader holder) {
        super.onViewAttachedToWindow(holder);
        // The reveal plays every time a card is attached, including when a recycled card scrolls
        // back into view.
        animacionCircular(holder.itemView);
    }

    /**
     * Grows a circle from the view's top-left corner up to a radius equal to its larger side,
     * using the size measured at that moment (300x200 gives 300). Below Lollipop the method does
     * nothing.
     */
    private void animacionCircular(View vista) {
        int ancho = vista.getWidth();
        int alto = vista.getHeight();
        int radioFinal = Math.max(ancho, alto);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator animator = ViewAnimationUtils.createCircularReveal(vista, 0, 0,0, radioFinal);
            vista.setVisibility(View.VISIBLE);
            animator.start();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHolader holder, int position) {
        // position indexes the possibly filtered list, not the full copy.
        JSON_TipoObra model = getTipoObraList.get(position);
        holder.titulo.setText(model.getNombre());
        // The image URL is the stored files base plus the entry's relative path, and Glide caches
        // it on disk in both original and transformed forms.
        Glide.with(context).load(preferencias.getBaseArchivos() + model.getImagen())
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagen_espera)
                .into(holder.imagenLogo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is captured on each bind, so a recycled card opens the entry it currently
                // shows.
                dialogCalculadora(model);
            }
        });
    }

    /**
     * Builds and shows the measuring dialog for one entry, or shows a message and returns without
     * opening the dialog when the entry has no obras.
     */
    public void dialogCalculadora(JSON_TipoObra tipoObra) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calculadora_categoria);
        // Each dialog starts its total from zero because totalCuenta outlives any single dialog.
        totalCuenta=0;

        TextView tv_total = dialog.findViewById(R.id.tv_total_materiales);
        TextView tv_titulo_dialog = dialog.findViewById(R.id.tv_titulo_dialog);
        TextView tv_titulo_tipo_medida = dialog.findViewById(R.id.tv_titulo_tipo_medida);

        EditText et_largo_m2 = dialog.findViewById(R.id.et_largo_m2);
        EditText et_largo_m3 = dialog.findViewById(R.id.et_largo_m3);
        EditText et_ancho_m2 = dialog.findViewById(R.id.et_ancho_m2);
        EditText et_ancho_m3 = dialog.findViewById(R.id.et_ancho_m3);
        EditText et_alto_m3 = dialog.findViewById(R.id.et_alto_m3);
        EditText et_area = dialog.findViewById(R.id.et_area);

        TextView tv_unidad_area = dialog.findViewById(R.id.tv_unidad_area);
        LinearLayout ll_tipo_categoria_1 = dialog.findViewById(R.id.ll_tipo_categoria_1);
        LinearLayout ll_tipo_categoria_2 = dialog.findViewById(R.id.ll_tipo_categoria_2);
        LinearLayout btn_agregar_medicion = dialog.findViewById(R.id.btn_agregar_medicion);
        LinearLayout btn_calcular_materiales = dialog.findViewById(R.id.btn_calcular_materiales);


        // Only one of these lists is in use at a time, chosen by the selected obra's tipoMedida.
        // The add, spinner and calculate listeners below all capture these same two list objects.
        List<POJO_MaterialMedicionObraTipo1> materialMedidaTipo1 = new ArrayList<>();
        List<POJO_MaterialMedicionObraTipo2> materialMedidaTipo2 = new ArrayList<>();
        AdapterMedicionMaterial adapterMedicionMaterial;


        Spinner sp_tipo_categoria = dialog.findViewById(R.id.sp_tipo_techo);
        obrasList = new ArrayList<>();
        idObrasList = new ArrayList<>();
        // Each obra adds its id and name at the same index, so a spinner position also indexes
        // tipoObra.getObras().
        if(tipoObra.getObras().size()>0){
            for (int j = 0; j < tipoObra.getObras().size(); j++) {
                idObrasList.add(tipoObra.getObras().get(j).getId());
                obrasList.add(tipoObra.getObras().get(j).getNombre());
            }
            ArrayAdapter<String> obrasAdp = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, obrasList);
            obrasAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_tipo_categoria.setAdapter(obrasAdp);
        }

        // With no obras, a placeholder with id "-1" goes into both lists after the spinner adapter
        // step, so it never reaches the spinner. There is nothing to measure then, so the
        // placeholder is shown as a message and the dialog is not opened.
        if (obrasList.size() == 0) {
            obrasList.add("Registrar una Obra");
            idObrasList.add("-1");
            msj(obrasList.get(0));
            return;
        } else {
            // Selecting position 0 makes the initial layout below follow the first obra.
            sp_tipo_categoria.setSelection(0);
        }


        RecyclerView rv_medicion = dialog.findViewById(R.id.rv_medicion);
        rv_medicion.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_medicion.setNestedScrollingEnabled(false);

        // tipoMedida 1 means length x width in m2; any other value means length x width x height
        // in m3.
        if (tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getTipoMedida() == 1) {
            ll_tipo_categoria_1.setVisibility(View.VISIBLE);
            ll_tipo_categoria_2.setVisibility(View.GONE);
            tv_unidad_area.setText("m2");
            tv_total.setText("0 m2");
            tv_titulo_tipo_medida.setText("Área");
            tv_titulo_dialog.setText(tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getNombre());
            adapterMedicionMaterial = new AdapterMedicionMaterial(context, materialMedidaTipo1, tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getTipoMedida(),tv_total);

        } else {
            ll_tipo_categoria_1.setVisibility(View.GONE);
            ll_tipo_categoria_2.setVisibility(View.VISIBLE);
            tv_unidad_area.setText("m3");
            tv_total.setText("0 m3");
            tv_titulo_tipo_medida.setText("Volumen");
            tv_titulo_dialog.setText(tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getNombre());
            adapterMedicionMaterial = new AdapterMedicionMaterial(context, materialMedidaTipo2, tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getTipoMedida(),tv_total);
        }

        // The entry's name replaces the obra name set just above as the dialog title.
        tv_titulo_dialog.setText(tipoObra.getNombre());
        rv_medicion.setAdapter(adapterMedicionMaterial);

        // Choosing an obra of the other measurement type shows that type's fields and list, and
        // starts its measurements from zero.
        sp_tipo_categoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int tipoMedida = tipoObra.getObras().get(position).getTipoMedida();
                // If the layout already matches the new type, nothing changes, so moving between
                // obras of the same type keeps the measurements. The spinner's first callback for
                // position 0 also finds the layout already matching.
                if ((tipoMedida == 1) == (ll_tipo_categoria_1.getVisibility() == View.VISIBLE)) return;
                ll_tipo_categoria_1.setVisibility(tipoMedida == 1 ? View.VISIBLE : View.GONE);
                ll_tipo_categoria_2.setVisibility(tipoMedida == 1 ? View.GONE : View.VISIBLE);
                tv_unidad_area.setText(tipoMedida == 1 ? "m2" : "m3");
                tv_titulo_tipo_medida.setText(tipoMedida == 1 ? "Área" : "Volumen");
                materialMedidaTipo1.clear();
                materialMedidaTipo2.clear();
                totalCuenta = 0;
                tv_total.setText(tipoMedida == 1 ? "0 m2" : "0 m3");
                btn_calcular_materiales.setVisibility(View.GONE);
                // A fresh adapter is bound to the cleared list for the new type. The add button
                // reaches it through rv_medicion.getAdapter().
                rv_medicion.setAdapter(new AdapterMedicionMaterial(context, tipoMedida == 1 ? materialMedidaTipo1 : materialMedidaTipo2, tipoMedida, tv_total));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        btn_agregar_medicion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard. The exception is swallowed because getCurrentFocus returns
                // null when no view in the dialog has focus.
                try {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }

                // When no measurements are kept, the total restarts from zero before this add.
                if(materialMedidaTipo1.isEmpty() && materialMedidaTipo2.isEmpty()){
                    totalCuenta=0;
                }

                // The selected obra is read again on every click, so the stored type, name and id
                // match the current spinner choice.
                if (tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getTipoMedida() == 1) {
                    // Both fields must parse as numbers; otherwise nothing is added and a prompt
                    // is shown.
                    if (esNumero(et_largo_m2) && esNumero(et_ancho_m2)) {
                        POJO_MaterialMedicionObraTipo1 medida = new POJO_MaterialMedicionObraTipo1(
                                Double.parseDouble(et_largo_m2.getText().toString()),
                                Double.parseDouble(et_ancho_m2.getText().toString()),
                                tipoObra.getNombre(),
                                tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getNombre(),
                                tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getId());
                        materialMedidaTipo1.add(medida);
                        // Adds the measurement's getArea value to the total, which is printed as a
                        // Java double plus the unit, so a total of 9.0 shows as "9.0 m2".
                        totalCuenta=totalCuenta+medida.getArea();
                        tv_total.setText("" + totalCuenta+" m2");
                        et_largo_m2.setText("");
                        et_ancho_m2.setText("");
                        et_largo_m2.requestFocus();
                        // The bound adapter holds this same list, so notifying it shows the new
                        // row.
                        rv_medicion.getAdapter().notifyDataSetChanged();
                    } else {
                        msj("Ingrese los datos");
                    }
                } else {
                    if (esNumero(et_largo_m3) && esNumero(et_ancho_m3) && esNumero(et_alto_m3)) {
                        POJO_MaterialMedicionObraTipo2 medida = new POJO_MaterialMedicionObraTipo2(
                                Double.parseDouble(et_largo_m3.getText().toString()),
                                Double.parseDouble(et_ancho_m3.getText().toString()),
                                Double.parseDouble(et_alto_m3.getText().toString()),
                                tipoObra.getNombre(),
                                tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getNombre(),
                                tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getId());
                        materialMedidaTipo2.add(medida);
                        totalCuenta=totalCuenta+medida.getVolumen();
                        tv_total.setText("" + totalCuenta+" m3");
                        et_largo_m3.setText("");
                        et_ancho_m3.setText("");
                        et_alto_m3.setText("");
                        et_largo_m3.requestFocus();
                        rv_medicion.getAdapter().notifyDataSetChanged();
                    } else {
                        msj("Ingrese los datos");
                    }
                }
                // The calculate button stays visible only while the bound adapter reports rows, so
                // a rejected add leaves it as it was.
                if (rv_medicion.getAdapter().getItemCount() > 0) {
                    btn_calcular_materiales.setVisibility(View.VISIBLE);
                } else {
                    btn_calcular_materiales.setVisibility(View.GONE);
                }
            }
        });


        // Each field of the pair gets a watcher that previews the product of both fields in
        // et_area, so editing either one refreshes the preview.
        addTextListenerArea(et_ancho_m2, et_largo_m2, tv_total, et_area);
        addTextListenerArea(et_largo_m2, et_ancho_m2, tv_total, et_area);

        // The same for the three volume fields: each watcher is given the other two, and they
        // share et_area with the area watchers.
        addTextListenerVolumen(et_ancho_m3, et_largo_m3, et_alto_m3, tv_total, et_area);
        addTextListenerVolumen(et_largo_m3, et_ancho_m3, et_alto_m3, tv_total, et_area);
        addTextListenerVolumen(et_alto_m3, et_largo_m3, et_ancho_m3, tv_total, et_area);

        btn_calcular_materiales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one POJO_Obra per measurement of the current type, pairing its material
                // id with the area or volume as a string, so 6.0 becomes "6.0".
                List<POJO_Obra> medidasList = new ArrayList<>();
                if (tipoObra.getObras().get(sp_tipo_categoria.getSelectedItemPosition()).getTipoMedida() == 1) {
                    for (POJO_MaterialMedicionObraTipo1 obra : materialMedidaTipo1) {
                        medidasList.add(new POJO_Obra(obra.getId_material(), String.valueOf(obra.getArea())));
                    }
                }
                else {
                    for (POJO_MaterialMedicionObraTipo2 obra : materialMedidaTipo2) {
                        medidasList.add(new POJO_Obra(obra.getId_material(), String.valueOf(obra.getVolumen())));
                    }
                }

                // The dialog closes only when there is something to send, and the shown total text
                // goes along to the result screen.
                if (medidasList.size()>0) {
                    dialog.dismiss();
                    calcularMedidas(medidasList,tipoObra.getNombre(),tv_total.getText().toString());
                } else {
                    msj("No hay datos para calcular");
                }
            }
        });

        int ancho = context.getResources().getDisplayMetrics().widthPixels;
        int alto = context.getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();
    }

    /**
     * Posts the measurements with the stored base URL and token, showing a progress dialog until
     * the callback runs. On an HTTP success whose body reports success, it shows the server
     * message and starts CompartirMateriales. A failed call, a non-success HTTP code, a null body
     * or a failure flag in the body each dismiss the progress and show a message.
     */
    private void calcularMedidas(List<POJO_Obra> medidasList,String nombreObra,String total) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Validando medidas...");
        progressDialog.show();
        RequestBodyCalcular requestBodyCalcular=new RequestBodyCalcular(medidasList);
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).realizarCalculo(requestBodyCalcular).enqueue(new Callback<Respuesta<List<JSON_Calcular>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Calcular>>> call, Response<Respuesta<List<JSON_Calcular>>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Respuesta<List<JSON_Calcular>> res = response.body();
                    if (res != null) {
                        if (res.respuestaExitosa()) {
                            msj(res.getMensaje());
                            // The extras nombreObra, totalObra and lista carry the obra name, the
                            // total text and the returned result list.
                            Intent i=new Intent(context, CompartirMateriales.class);
                            i.putExtra("nombreObra",nombreObra);
                            i.putExtra("totalObra",total);
                            i.putParcelableArrayListExtra("lista", (ArrayList<? extends Parcelable>) res.getData());
                            context.startActivity(i);
                        } else {
                            msj(res.getMensaje());
                        }
                    } else {
                        msj("Error al obtener respuesta");
                    }
                } else {
                    msj("Error al obtener respuesta");
                }

            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_Calcular>>> call, Throwable t) {
                progressDialog.dismiss();
                msj("Error al obtener respuesta");
            }
        });
    }

    /**
     * True when the field holds a number. An empty field, or one with only "." typed so far, is
     * not one yet.
     */
    private boolean esNumero(EditText editText) {
        try {
            // Only whether parsing succeeds matters; the value is discarded. Double.parseDouble
            // also accepts exponents such as "1e3" and surrounding spaces.
            Double.parseDouble(editText.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A short toast centred on screen, used for every validation and server message in this
     * adapter.
     */
    private void msj(String mensaje) {
        Toast toast = Toast.makeText(context, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return getTipoObraList != null ? getTipoObraList.size() : 0;
    }

    /**
     * Holds the card's title and image views, looked up once per inflated card.
     */
    class myViewHolader extends RecyclerView.ViewHolder {
        TextView titulo;
        ImageView imagenLogo;

        myViewHolader(@NonNull View itemView) {
            super(itemView);
            titulo = itemView.findViewById(R.id.card_tv_nombre_categoria);
            imagenLogo = itemView.findViewById(R.id.card_iv_categoria);
        }
    }

    /**
     * The watcher is attached to et1 only, and et2 is read as its partner value.
     */
    private void addTextListenerArea(EditText et1, EditText et2, TextView tv_total, EditText et_area) {
        et1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Clearing the edited field clears the preview. Otherwise the product is shown only
            // when both fields hold a number.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (esNumero(et1) && esNumero(et2)) {
                        // The preview is computed in float and rounded to two places: 2.5 and 1.3
                        // give 3.2500002, which round turns into 3.25.
                        float aux1 = Float.parseFloat(et1.getText().toString().trim());
                        float aux2 = Float.parseFloat(et2.getText().toString().trim());
                        float total_medida = aux1 * aux2;
                        et_area.setText("" + round(total_medida, 2));
                    }
                } else {
                    et_area.setText("");
                }
            }
        });
    }

    private void addTextListenerVolumen(EditText et1, EditText et2, EditText et3, TextView tv_total, EditText et_area) {
        et1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Same rule as the area preview, but all three fields must hold a number before the
            // product is shown.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (esNumero(et1) && esNumero(et2) && esNumero(et3)) {
                        float aux1 = Float.parseFloat(et1.getText().toString().trim());
                        float aux2 = Float.parseFloat(et2.getText().toString().trim());
                        float aux3 = Float.parseFloat(et3.getText().toString().trim());
                        // With 2, 1.5 and 0.3, the float product is 0.90000004, which rounds to
                        // 0.9.
                        float total_medida = aux1 * aux2 * aux3;
                        et_area.setText("" + round(total_medida, 2));
                    }
                } else {
                    et_area.setText("");
                }
            }
        });
    }

    /**
     * Scales by 10^places, rounds to a long with Math.round (halves go up), then scales back:
     * 3.14159 with 2 places gives 314.159, then 314, then 3.14. A negative places value is
     * rejected.
     */
    private double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // A new Filter is built on every call. It matches by case-insensitive substring on the
        // name, always searching the full copy.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String str = charSequence.toString();
                // This runs on a worker thread, so the shown list is only swapped in publishResults.
                List<JSON_TipoObra> resultado;
                // Empty text restores the full list. Any exception while matching, such as a null
                // name, also falls back to the full list.
                if (str.isEmpty()) {
                    resultado = getTipoObraListCopia;
                } else {
                    try {
                        List<JSON_TipoObra> listafiltrada = new ArrayList<>();
                        for (JSON_TipoObra tipoObra : getTipoObraListCopia) {
                            if (tipoObra.getNombre().toLowerCase().contains(str.toLowerCase())) {
                                listafiltrada.add(tipoObra);
                            }
                        }
                        resultado = listafiltrada;

                    } catch (Exception e) {
                        resultado = getTipoObraListCopia;
                    }
                }

                FilterResults filerResults = new FilterResults();
                filerResults.values = resultado;
                return filerResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the result and rebinds every row on the UI thread.
                getTipoObraList = (ArrayList<JSON_TipoObra>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
