package com.belsavo.domuscliente.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.comercio.BuscarComercio;
import com.belsavo.domuscliente.adapter.AdapterCategoriaComercios;
import com.belsavo.domuscliente.adapter.AdapterLugaresFavoritosMenu;
import com.belsavo.domuscliente.adapter.AdapterPedidosHistorico;
import com.belsavo.domuscliente.adapter.AdapterTipoObra;
import com.belsavo.domuscliente.json.JSON_Categorias;
import com.belsavo.domuscliente.json.JSON_LugaresFavoritos;
import com.belsavo.domuscliente.json.JSON_Pedidos;
import com.belsavo.domuscliente.json.JSON_TipoObra;
import com.belsavo.domuscliente.pojo.POJO_IdCliente;
import com.belsavo.domuscliente.retrofit.CallbackRespuesta;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

/**
 * The launcher: the saved address, the entry to the search and one list whose content the section
 * chosen below it sets: the city's categories, the client's orders, the client's places or the work
 * types of the materials calculator.
 */
public class MenuPrincipal extends AppCompatActivity {
    Preferencias preferencias;
    RecyclerView rv_menu;
    EditText et_filtrar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        // With no location saved yet (lat 0), as on the first start, the location screen comes
        // first.
        if (preferencias.getLat() == 0) {
            finish();
            ubicacion(null);
            return;
        }
        setContentView(R.layout.menu_principal);
        TextView tv_direccion = findViewById(R.id.tv_menu_direccion);
        tv_direccion.setText(preferencias.getDireccion());
        rv_menu = findViewById(R.id.rv_menu);
        et_filtrar = findViewById(R.id.et_menu_filtrar);
        et_filtrar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (rv_menu.getAdapter() instanceof AdapterTipoObra) {
                    ((AdapterTipoObra) rv_menu.getAdapter()).getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inicio(null);
    }

    public void buscar(View view) {
        startActivity(new Intent(this, BuscarComercio.class));
    }

    /**
     * The location screen, on the Google map where Play services are available and on the HMS map
     * elsewhere.
     */
    public void ubicacion(View view) {
        startActivity(pantallaDeUbicacion());
    }

    private Intent pantallaDeUbicacion() {
        return new Intent(this, isGMSAvailable() ? UbicacionCliente.class : UbicacionClienteHuawei.class);
    }

    private boolean isGMSAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    /**
     * Home: the city's categories in a grid of two columns.
     */
    public void inicio(View view) {
        et_filtrar.setVisibility(View.GONE);
        rv_menu.setLayoutManager(new GridLayoutManager(this, 2));
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).listarCategorias(new POJO_IdCliente(preferencias.getIdUsuario())).enqueue(new CallbackRespuesta<JSON_Categorias>(MenuPrincipal.this) {
            @Override
            public void exito(JSON_Categorias data) {
                int width = getResources().getDisplayMetrics().widthPixels;
                rv_menu.setAdapter(new AdapterCategoriaComercios(MenuPrincipal.this, data.getCategoriasciudades(), width));
            }
        });
    }

    /**
     * The client's orders: one in progress opens PedidoProceso, a finished one DetallePedido.
     */
    public void pedidos(View view) {
        et_filtrar.setVisibility(View.GONE);
        rv_menu.setLayoutManager(new LinearLayoutManager(this));
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).listarPedidos(new POJO_IdCliente(preferencias.getIdUsuario())).enqueue(new CallbackRespuesta<JSON_Pedidos>(MenuPrincipal.this) {
            @Override
            public void exito(JSON_Pedidos data) {
                rv_menu.setAdapter(new AdapterPedidosHistorico(data.getPedidos(), MenuPrincipal.this));
            }
        });
    }

    /**
     * The client's favourite places: a tap confirms one as the location, the select icon opens the
     * location screen on it.
     */
    public void direcciones(View view) {
        et_filtrar.setVisibility(View.GONE);
        rv_menu.setLayoutManager(new LinearLayoutManager(this));
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).listarLugaresFavoritos(new POJO_IdCliente(preferencias.getIdUsuario())).enqueue(new CallbackRespuesta<List<JSON_LugaresFavoritos>>(MenuPrincipal.this) {
            @Override
            public void exito(List<JSON_LugaresFavoritos> data) {
                rv_menu.setAdapter(new AdapterLugaresFavoritosMenu(MenuPrincipal.this, data, lugar -> {
                    Intent intent = pantallaDeUbicacion();
                    intent.putExtra("latitud", lugar.getLatitud());
                    intent.putExtra("longitud", lugar.getLongitud());
                    startActivity(intent);
                }));
            }
        });
    }

    /**
     * The work types of the materials calculator; the field above the list filters them by name and
     * a tap opens the calculator of that type.
     */
    public void obras(View view) {
        rv_menu.setLayoutManager(new LinearLayoutManager(this));
        et_filtrar.setVisibility(View.VISIBLE);
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).listarTiposObra(new POJO_IdCliente(preferencias.getIdUsuario())).enqueue(new CallbackRespuesta<List<JSON_TipoObra>>(MenuPrincipal.this) {
            @Override
            public void exito(List<JSON_TipoObra> data) {
                AdapterTipoObra adapter = new AdapterTipoObra(MenuPrincipal.this, data);
                rv_menu.setAdapter(adapter);
                adapter.getFilter().filter(et_filtrar.getText());
            }
        });
    }

}
