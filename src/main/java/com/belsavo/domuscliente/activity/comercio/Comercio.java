/*
 * Shows one merchant's storefront. It reads the selected merchant from
 * PasoDeParametros.modelComercio and saved settings from Preferencias, fills the header, then
 * loads the merchant's categories, products, banners and payment data through a Retrofit call,
 * with a skeleton shown while it waits. A bottom sheet lists the cart held in the static
 * VariablesCarrito state, and onResume rebuilds that list and the cart button so changes made on
 * other screens appear on return. onCreate must call inciar before cargar and bootomCarrito,
 * because those two use views and adapters-to-be that inciar binds. Back navigation, order
 * confirmation, favourite toggling and sharing also pass through this activity.
 */
package com.belsavo.domuscliente.activity.comercio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.pedido.ConfirmarPedido;
import com.belsavo.domuscliente.adapter.AdapterCarrito;
import com.belsavo.domuscliente.adapter.AdapterCategoriaProducto;
import com.belsavo.domuscliente.adapter.AdapterProductos;
import com.belsavo.domuscliente.adapter.AdapterProductosHorizontalVertical;
import com.belsavo.domuscliente.adapter.ViewPagerComercio;
import com.belsavo.domuscliente.dialog.Animacion;
import com.belsavo.domuscliente.dialog.Icono;
import com.belsavo.domuscliente.dialog.RonaldAlertDialog;
import com.belsavo.domuscliente.dialog.RonaldAlertDialogListener;
import com.belsavo.domuscliente.interfaces.InterfaceCategoriasProductos;
import com.belsavo.domuscliente.json.JSON_Productos;
import com.belsavo.domuscliente.pojo.POJO_AgregarFavoritoComercio;
import com.belsavo.domuscliente.pojo.POJO_IdComercio;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.retrofit.Respuesta;
import com.belsavo.domuscliente.utilis.AppBarStateChangeListener;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.belsavo.domuscliente.utilis.VariablesCarrito;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single onClick switch handles the cart sheet's buttons and the "view cart" button. The other
 * actions are public methods that take a View.
 */
public class Comercio extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in bootomCarrito, so onBackPressed and onClick depend on onCreate having finished.
     * Only two states are set here: EXPANDED to show the cart and HIDDEN to dismiss it.
     */
    BottomSheetBehavior bs_carrito;
    TextView bs_tv_nombre, bs_tv_tiempo, bs_tv_minimo, tv_nombre, tb_nombre, tv_tiempo, tv_minimo, tv_carrito, tv_mensaje, tv_precio;
    ImageView bs_iv_redondo, iv_redondo, back, iv_comercioFavorito;
    /**
     * The "view cart" button. verificarCarrito shows it only while VariablesCarrito.CANTIDAD is
     * above zero.
     */
    public static RelativeLayout rl_carrito;
    /**
     * Rows for the cart list: one Sucursal header row followed by one Producto row per cart entry.
     * cargarCarrito rebuilds it from scratch each time.
     */
    private List<AdapterCarrito.ItemCarrito> items;
    public static LinearLayout ll_mensaje;
    public static RecyclerView rv_carrito;
    /**
     * Replaced with a new adapter on every cargarCarrito call, so any outside reference to it goes
     * stale after a refresh.
     */
    public static AdapterCarrito carritoInfo;
    /**
     * total shows the currency followed by VariablesCarrito.PRECIO. It is bound in inciar and
     * again in bootomCarrito.
     */
    public static TextView total, anadir_mas, precio, cantidad, tv_comercio_detalle, bs_tv_precio;
    RecyclerView rv_productos, rv_categoria_productos;
    Preferencias preferencias;
    RelativeLayout layout, layout_carrito;
    InterfaceCategoriasProductos interfaceCategoriasProductos;
    AdapterProductos adapterProductos;
    AdapterCategoriaProducto adapterCategoriaProducto;
    AdapterProductosHorizontalVertical adapterProductosHorizontalVertical;
    List<AdapterProductos.ProductoAbstact> listaProductos;
    LinearLayout ll_pago_online;

    ViewPager mViewPager;
    ViewPagerIndicator mViewPagerIndicator;
    /**
     * Milliseconds between banner advances, used as the Timer period in autoScrollViewPager.
     */
    final int DURATION_AUTOSCROLL = 5000;
    /**
     * Stays null unless the merchant has two or more banners, which is why onDestroy checks it
     * before cancelling.
     */
    private Timer timer;
    CollapsingToolbarLayout collapsingToolbarLayout;
    SearchView searchView;

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are created before anything else because the theme choice below reads from
        // them.
        preferencias = new Preferencias(this);
        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it. Only the exact value "Claro" gives the light theme; any other value, including
        // an unknown one, gives the dark theme.
        if(preferencias.getTema().equals("Claro")){
            setTheme(R.style.LightTheme);
        }else{
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor areas. It is
        // applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.comercio);
        // On the same API levels the root and cart layouts are made visible explicitly. On older
        // versions they keep the visibility set in the layout file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = findViewById(R.id.rl_comercio);
            layout_carrito = findViewById(R.id.layout_carrito);
            layout_carrito.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
        }
        // inciar binds rv_productos, tv_comercio_detalle, the ViewPager and the filter callback
        // that cargar's response uses. bootomCarrito then overwrites total and binds the sheet.
        inciar();
        cargar();
        bootomCarrito();

        // Saves whether this merchant allows in-store pickup. Only recoger_pedido equal to 1
        // stores true; every other value stores false.
        if(PasoDeParametros.modelComercio.getRecoger_pedido() == 1 ){
            preferencias.setComercioPermiteRecogerEnTienda(true);
        }else {
            preferencias.setComercioPermiteRecogerEnTienda(false);
        }

    }

    /**
     * Binds the cart sheet: its buttons, a header that repeats the merchant data, the cart list
     * and the sheet behaviour. Unlike tv_precio in inciar, bs_tv_precio always shows the raw
     * delivery price with the currency, even when that price is zero.
     */
    private void bootomCarrito() {

        View bs = findViewById(R.id.bottom_sheet);

        // cargarCarrito replaces this list again a few lines below.
        items = new ArrayList<>();
        Button confirmar = findViewById(R.id.bt_carrito_confirmar);
        TextView vaciar_carrito = findViewById(R.id.tv_carrito_vaciar_carrito);
        total = findViewById(R.id.tv_carrito_total);
        anadir_mas = findViewById(R.id.tv_carrito_anadir_mas);
        ll_mensaje = findViewById(R.id.ll_mensaje);
        tv_mensaje = findViewById(R.id.tv_mensaje);
        back = findViewById(R.id.iv_bs_carrito_back);
        confirmar.setOnClickListener(this);

        anadir_mas.setOnClickListener(this);
        vaciar_carrito.setOnClickListener(this);
        back.setOnClickListener(this);


        bs_iv_redondo = findViewById(R.id.bs_iv_comercio_imagen_pequeno);
        bs_tv_nombre = findViewById(R.id.bs_tv_producto_titulo_empresa);
        bs_tv_precio = findViewById(R.id.bs_tv_producto_precio);
        bs_tv_tiempo = findViewById(R.id.bs_tv_producto_tiempo);
        bs_tv_minimo = findViewById(R.id.bs_tv_producto_minimo);

        Glide.with(this)
                .load(preferencias.getBaseArchivos() + PasoDeParametros.modelComercio.getImagen())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(bs_iv_redondo);
        // Example: tiempoaproximado 20 and tiempoespera 35 display as "20 - 35 min.".
        bs_tv_tiempo.setText(PasoDeParametros.modelComercio.getTiempoaproximado() + " - " + PasoDeParametros.modelComercio.getTiempoespera() + " min.");
        bs_tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() + " " + preferencias.getMoneda());
        bs_tv_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        bs_tv_minimo.setText("Mínimo " + PasoDeParametros.modelComercio.getPreciominimopedido() + " " + preferencias.getMoneda());


        rv_carrito = findViewById(R.id.rv_carrito_info);
        preferencias = new Preferencias(this);
        rv_carrito.setLayoutManager(new LinearLayoutManager(this));
        // cargarCarrito needs rv_carrito with its layout manager and ll_mensaje, both bound above.
        cargarCarrito();
        // The amount is printed as stored, with the currency in front.
        total.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);


        bs_carrito = BottomSheetBehavior.from(bs);
        // Wires the callback that runs on each sheet state change.
        bs_carrito.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                System.out.println("estado favorito " + newState);
                // On every sheet state change, the header price tv_precio is copied from
                // bs_tv_precio. This replaces whatever inciar or onActivityResult wrote there,
                // including "Envío gratis".
                tv_precio.setText(bs_tv_precio.getText().toString());
                if (bs_carrito.getState() == BottomSheetBehavior.STATE_COLLAPSED) {


                } else if (bs_carrito.getState() == BottomSheetBehavior.STATE_EXPANDED) {

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }


    /**
     * Starts a skeleton over rv_productos and requests the merchant's product data by id. A
     * success fills the category bar, product list, banners and payment settings, and may open a
     * featured product. Failures hide the skeleton and show a toast; a network failure also shows
     * the retry dialog.
     */
    private void cargar() {


        // Six shimmering placeholder rows, using the item_skeleton_producto layout, stand in for
        // products until a real adapter is set.
        final SkeletonScreen skeletonComercios = Skeleton.bind(rv_productos)
                .adapter(adapterProductos)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(6)
                .load(R.layout.item_skeleton_producto)
                .show();

        // Sends the merchant id taken from the shared modelComercio.
        POJO_IdComercio pojoIdComercio = new POJO_IdComercio(PasoDeParametros.modelComercio.getId());
        System.out.println(pojoIdComercio.toString());
        // A client is built per request from the saved base URL and token. Retrofit delivers the
        // callback on the main thread, so views can be touched directly.
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).listarProductosComercio(pojoIdComercio).enqueue(new Callback<Respuesta<JSON_Productos>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Productos>> call, Response<Respuesta<JSON_Productos>> response) {
                if (response.isSuccessful()) {
                    Respuesta<JSON_Productos> respuesta = response.body();
                    // The HTTP call can succeed while the server still reports an error through
                    // respuestaExitosa; that case shows the server's message.
                    if (respuesta.respuestaExitosa()) {

                        // The promo line appears only when monto_minimo_promo is above zero.
                        // Example: precio 10, descuento_envio 4, envio_gratis 0 and a minimum of
                        // 50 give "Si tu compra es mayor a 50 … el envío será 6 …". With
                        // descuento_envio 10 the difference is 0, so the free-delivery text is
                        // shown instead.
                        if (PasoDeParametros.modelComercio.getMonto_minimo_promo() > 0) {
                            tv_comercio_detalle.setVisibility(View.VISIBLE);
                            if ((PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio()) <= 0 || PasoDeParametros.modelComercio.getEnvio_gratis() == 1) {

                                tv_comercio_detalle.setText("Si tu compra es mayor a " + PasoDeParametros.modelComercio.getMonto_minimo_promo() + " " + preferencias.getMoneda() + " el envío será gratis");

                            } else {
                                tv_comercio_detalle.setText("Si tu compra es mayor a " + PasoDeParametros.modelComercio.getMonto_minimo_promo() + " " + preferencias.getMoneda() + " el envío será  " + (PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio()) + " " + preferencias.getMoneda());
                            }

                        }

                        // The category bar gets interfaceCategoriasProductos, so choosing a
                        // category calls filtrarCategoriaProducto, which filters the product
                        // adapter created next.
                        adapterCategoriaProducto = new AdapterCategoriaProducto(Comercio.this, respuesta.getData().getCategoriasproductos(), interfaceCategoriasProductos);
                        rv_categoria_productos.setAdapter(adapterCategoriaProducto);


                        adapterProductosHorizontalVertical = new AdapterProductosHorizontalVertical(Comercio.this, respuesta.getData().getCategoriasproductos());
                        // Setting a new adapter on rv_productos takes the place of the skeleton's
                        // adapter. That is why no hide call appears on this success path.
                        rv_productos.setAdapter(adapterProductosHorizontalVertical);


                        // With no banners the pager keeps no adapter. With exactly one banner it
                        // gets an adapter but no indicator or auto-scroll. Two or more banners get
                        // both.
                        if (respuesta.getData().getBanners().size() > 0) {

                            int width = getResources().getDisplayMetrics().widthPixels;
                            int height = getResources().getDisplayMetrics().heightPixels;
                            mViewPager.setAdapter(new ViewPagerComercio(Comercio.this, respuesta.getData().getBanners(), width, height));
                            if (respuesta.getData().getBanners().size() != 1) {
                                mViewPagerIndicator.setupWithViewPager(mViewPager);
                                autoScrollViewPager();
                            }
                        }

                        // Payment methods and weight factors go into static PasoDeParametros
                        // fields, shared with the screens opened later.
                        PasoDeParametros.listFormasDePago = respuesta.getData().getFormasPago();
                        PasoDeParametros.factorPesoList = respuesta.getData().getFactorPesos();

                        // When any payment method exists, the first one's id becomes the default
                        // online method. In both branches the gateway flag is cleared and the
                        // saved card id and CVC are emptied, resetting any card chosen earlier.
                        if (PasoDeParametros.listFormasDePago.size() > 0) {
                            preferencias.setIdFormaPagoLinea(PasoDeParametros.listFormasDePago.get(0).getId());
                            preferencias.setIsPasarela(false);
                            preferencias.setCVCTarjeta("");
                            preferencias.setIdTarjeta("");
                        } else {
                            preferencias.setIsPasarela(false);
                            preferencias.setCVCTarjeta("");
                            preferencias.setIdTarjeta("");
                        }

                        // When the featured-product flag is set, every product of every category
                        // is compared by id with the saved id. Each match stores the product in
                        // PasoDeParametros.producto and starts Producto. The scan does not stop
                        // after a match.
                        if(preferencias.getProductoDestacado()){
                            for (int i = 0; i < respuesta.getData().getCategoriasproductos().size(); i++){
                                for (int j = 0; j < respuesta.getData().getCategoriasproductos().get(i).getProductos().size(); j++){
                                    System.out.println(respuesta.getData().getCategoriasproductos().get(i).getProductos().get(j).getId() + "  " + preferencias.getIdProductoDestacado() + "   scacscarrfg");
                                    if(respuesta.getData().getCategoriasproductos().get(i).getProductos().get(j).getId() == preferencias.getIdProductoDestacado()){
                                        PasoDeParametros.producto = respuesta.getData().getCategoriasproductos().get(i).getProductos().get(j);
                                        System.out.println("START ACTIV");
                                        startActivity(new Intent(Comercio.this,Producto.class));

                                    }
                                }
                            }
                        }

                    } else {
                        // Both error paths hide the skeleton explicitly, because no real adapter
                        // replaces it there.
                        skeletonComercios.hide();
                        msj("" + respuesta.getMensaje());
                    }
                } else {
                    skeletonComercios.hide();
                    msj("Error Intente nuevamente");
                }
            }

            // Reached on transport errors such as having no connection. The retry dialog calls
            // cargar again, which starts a fresh skeleton and request.
            @Override
            public void onFailure(Call<Respuesta<JSON_Productos>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                skeletonComercios.hide();
                internet(1);
            }
        });


    }


    /**
     * A Timer thread fires after 100 ms and then every DURATION_AUTOSCROLL ms. Each tick posts to
     * a Handler created on the main thread, so the ViewPager is only changed there. indice is a
     * one-element array because the lambda can capture only effectively final locals. Example with
     * three banners: ticks show 0, 1, 2; on the next tick indice equals the count 3, resets to 0,
     * and the cycle repeats.
     */
    private void autoScrollViewPager() {
        final Handler handler = new Handler();
        final int[] indice = {0};
        // Avanza al siguiente banner y vuelve al primero al llegar al final
        final Runnable runnable = () -> {
            if(mViewPager.getAdapter().getCount() == indice[0]){
                indice[0] = 0;
            }
            mViewPager.setCurrentItem(indice[0]++, true);
        };

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 100, DURATION_AUTOSCROLL);

    }


    /**
     * For request code 1 with RESULT_OK, recomputes the delivery cost in the header. Example: cart
     * total 60, promo minimum 50, precio 10, descuento_envio 4 and weight surcharge 2 give "8"
     * plus the currency. A cart total of 40 instead takes the last branch and shows the currency
     * followed by 12. A promo minimum of 0 sends every total into the first branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onactivityresult llego");
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            if (VariablesCarrito.PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
                if ((PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio()) <= 0 || PasoDeParametros.modelComercio.getEnvio_gratis() == 1) {


                    tv_precio.setText("Envío gratis");
                } else {
                    tv_precio.setText((PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() + (VariablesCarrito.getPesoPrice())) + " " + preferencias.getMoneda());
                }
            } else {
                tv_precio.setText(preferencias.getMoneda() + " " + (PasoDeParametros.modelComercio.getPrecio() + (VariablesCarrito.getPesoPrice())));
            }


        }
    }

    /**
     * Shows a full-screen, transparent, untitled dialog. Tapping the button or its surrounding
     * layout retries cargar and dismisses the dialog. requestWindowFeature has to run before
     * setContentView, as Android requires.
     */
    private void internet(int i) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll = dialog.findViewById(R.id.ll_internet_aceptar);
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar();
                dialog.dismiss();
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar();
                dialog.dismiss();
            }
        });
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sizing the window to the display's pixel width and height makes the dialog cover the
        // whole screen.
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * A short toast centred on screen, used for every error message in this activity.
     */
    private void msj(String mensaje) {
        Toast mensaje_toast = Toast.makeText(this, mensaje, Toast.LENGTH_SHORT);
        mensaje_toast.setGravity(Gravity.CENTER, 0, 0);
        mensaje_toast.show();
    }


    /**
     * Binds the header and list views, builds the category filter callback, decides whether points
     * payment applies, fills the header text, sets up the collapsing toolbar and finally reflects
     * the cart state.
     */
    private void inciar() {

        listaProductos = new ArrayList<>();

        ll_pago_online = findViewById(R.id.ll_pago_online);
        precio = findViewById(R.id.tv_comercio_ver_precio_carrito);
        cantidad = findViewById(R.id.tv_comercio_ver_cantidad_carrito);
        tv_comercio_detalle = findViewById(R.id.tv_comercio_detalle);
        // filtrarCategoria does nothing. filtrarCategoriaProducto filters the product list, and
        // its null check covers a tap before cargar's response has created the adapter.
        interfaceCategoriasProductos = new InterfaceCategoriasProductos() {
            @Override
            public void filtrarCategoria(String categoria) {

            }


            @Override
            public void filtrarCategoriaProducto(String busqueda) {
                if (adapterProductosHorizontalVertical != null) {
                    adapterProductosHorizontalVertical.getFilter().filter("");
                    adapterProductosHorizontalVertical.getFilter().filter(busqueda);
                }
            }
        };
        iv_comercioFavorito = findViewById(R.id.cardComercioFavorito);
        // The heart icon starts from the merchant's stored favourite flag. comercioFavorito and
        // deshacerFavorito keep it in step afterwards.
        if (PasoDeParametros.modelComercio.isFavorito() == true){
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_like);
        }else{
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_un_like);
        }
        tv_carrito = findViewById(R.id.tv_comercio_ver_carrito);
        rl_carrito = findViewById(R.id.rl_comercio_ver_carrito);
        mViewPagerIndicator = findViewById(R.id.view_pager_indicator_login);
        mViewPager = findViewById(R.id.vp_imagenes_login);
        rv_categoria_productos = findViewById(R.id.rv_categorias_productos);
        rv_categoria_productos.setNestedScrollingEnabled(false);
        rv_categoria_productos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        iv_redondo = findViewById(R.id.iv_comercio_imagen_pequeno);
        tv_nombre = findViewById(R.id.tv_producto_titulo_empresa);
        tb_nombre = findViewById(R.id.tb_producto_titulo_empresa);
        tv_precio = findViewById(R.id.tv_producto_precio);
        tv_tiempo = findViewById(R.id.tv_producto_tiempo);
        tv_minimo = findViewById(R.id.tv_producto_minimo);

        rv_productos = findViewById(R.id.rv_productos);

        rv_productos.setNestedScrollingEnabled(false);
        rv_productos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_carrito.setOnClickListener(this);
        rl_carrito.setOnClickListener(this);


        Glide.with(this)
                .load(preferencias.getBaseArchivos() + PasoDeParametros.modelComercio.getImagen())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(iv_redondo);

        System.out.println("Pagoporpunto" + PasoDeParametros.modelComercio.getPagoporpunto() + "  getPrecio" + PasoDeParametros.modelComercio.getPrecio() + " getMax_envio_puntos" + PasoDeParametros.modelComercio.getMax_envio_puntos() + " ");


        // Points payment is enabled only when pagoporpunto is non-zero, precio is not above
        // max_envio_puntos, and precio is non-zero. Example: with pagoporpunto 1 and max 10,
        // precio 8 enables points; precio 12 or precio 0 disables them.
        if (PasoDeParametros.modelComercio.getPagoporpunto() != 0 && !(PasoDeParametros.modelComercio.getPrecio() > PasoDeParametros.modelComercio.getMax_envio_puntos())) {
            if(PasoDeParametros.modelComercio.getPrecio() != 0){
                preferencias.setPuntosComercio(true);
            }else {
                preferencias.setPuntosComercio(false);
            }

        } else {
            preferencias.setPuntosComercio(false);
        }
        // The online-payment row follows the saved getPagoOnline flag.
        if (preferencias.getPagoOnline()) {
            ll_pago_online.setVisibility(View.VISIBLE);
        } else {
            ll_pago_online.setVisibility(View.GONE);
        }

        tv_tiempo.setText(PasoDeParametros.modelComercio.getTiempoaproximado() + " - " + PasoDeParametros.modelComercio.getTiempoespera() + " min.");
        // A delivery price of exactly 0 reads "Envío gratis"; any other value shows the amount
        // followed by the currency.
        if (PasoDeParametros.modelComercio.getPrecio() == 0) {
            tv_precio.setText("Envío gratis");
        } else {
            tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() + " " + preferencias.getMoneda());
        }


        tv_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        tb_nombre.setText(PasoDeParametros.modelComercio.getNombre());
        tv_minimo.setText("Mínimo " + PasoDeParametros.modelComercio.getPreciominimopedido() + " " + preferencias.getMoneda());


        mToolbar = findViewById(R.id.collapsing_toolbar);
        setSupportActionBar(mToolbar);

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        AppBarLayout appBarLayout = findViewById(R.id.collapsing_toolbar_appbarlayout);

        // AppBarStateChangeListener reports state changes for the app bar. The state is compared
        // by its name string.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // The toolbar is visible only while the app bar is fully collapsed. In every other
                // state it is hidden and the collapsing layout's title is cleared.
                if (state.name().equals("COLLAPSED")) {

                    mToolbar.setVisibility(View.VISIBLE);
                    Log.d("STATE", "entro");
                } else {
                    mToolbar.setVisibility(View.INVISIBLE);
                    Log.d("STATE", "entro");
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });

        // The cart sheet's total is bound here too, because verificarCarrito writes to it before
        // bootomCarrito runs.
        total = findViewById(R.id.tv_carrito_total);
        verificarCarrito();

    }

    /**
     * Reads the static cart counters. With at least one item it refreshes total and shows the cart
     * button with its primary background; otherwise it hides the button.
     */
    private void verificarCarrito() {
        if (VariablesCarrito.CANTIDAD > 0) {

            total.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);
            rl_carrito.setVisibility(View.VISIBLE);
            rl_carrito.setBackgroundResource(R.drawable.boton_rectangular_primary);
        } else {
            rl_carrito.setVisibility(View.GONE);
        }
    }


    /**
     * While the cart holds items, back first hides an expanded sheet. Otherwise a dialog asks what
     * to do. Its negative button empties the cart and calls onBackPressed again, so the cart check
     * runs anew. Its positive listener is empty. With an empty cart, the shared
     * formaPagoAlreadySelected flag is reset before leaving.
     */
    @Override
    public void onBackPressed() {
        if (VariablesCarrito.CANTIDAD > 0) {
            if (bs_carrito.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                new RonaldAlertDialog.Builder(this)
                        .setTitle(getString(R.string.activity_comercio_alert_title))
                        .setMessage(getString(R.string.activity_comercio_alert_mensaje))
                        .setNegativeBtnText(getString(R.string.activity_comercio_alert_negative))
                        .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive))
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                VariablesCarrito.vaciarCarrito();
                                onBackPressed();


                            }
                        })
                        .build();
            }

        } else {
            PasoDeParametros.formaPagoAlreadySelected = false;
            super.onBackPressed();
        }
    }

    /**
     * Runs a view click through the same back logic, including the cart prompt.
     */
    public void atras(View view) {
        onBackPressed();
    }


    /**
     * Runs on return from the product and order screens, so the cart button and sheet list show
     * any changes made there.
     */
    @Override
    protected void onResume() {
        verificarCarrito();
        cargarCarrito();

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner timer's thread would otherwise keep posting to this screen once it is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * Maps each VariablesCarrito entry field by field into a ProductoModel row, placed after a
     * Sucursal header with an empty name. For an empty cart the adapter gets no rows, and
     * ll_mensaje keeps whatever visibility it had.
     */
    private void cargarCarrito() {
        items = new ArrayList<>();
        if (VariablesCarrito.carritoList.size() > 0) {
            ll_mensaje.setVisibility(View.GONE);

            AdapterCarrito.Sucursal sucursal = new AdapterCarrito.Sucursal("");
            items.add(sucursal);
            for (int i = 0; i < VariablesCarrito.carritoList.size(); i++) {
                System.out.println(VariablesCarrito.carritoList.get(i).getPrecio() + "   " + VariablesCarrito.carritoList.get(i).getCantidad() + " adslfjalöasdksdjf");
                AdapterCarrito.Producto producto = new AdapterCarrito.Producto(new AdapterCarrito.ProductoModel(VariablesCarrito.carritoList.get(i).getAclaracion(),
                        VariablesCarrito.carritoList.get(i).getNombreProducto(), VariablesCarrito.carritoList.get(i).getCodigo(), VariablesCarrito.carritoList.get(i).getPrecio(),
                        VariablesCarrito.carritoList.get(i).getCantidad(),
                        VariablesCarrito.carritoList.get(i).getUrlFoto(),
                        VariablesCarrito.carritoList.get(i).getPrecioProducto(), VariablesCarrito.carritoList.get(i).getDetalleTotal()));
                items.add(producto);


            }
        }

        carritoInfo = new AdapterCarrito(items, this);
        rv_carrito.setAdapter(carritoInfo);

    }


    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bs_carrito_back:
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            // Asks before emptying the cart. The positive choice clears only the static cart; the
            // visible list and button are rebuilt by cargarCarrito and verificarCarrito, which run
            // in onResume.
            case R.id.tv_carrito_vaciar_carrito:
                new RonaldAlertDialog.Builder(this)
                        .setTitle(getString(R.string.activity_comercio_alert_title2))
                        .setMessage(getString(R.string.activity_comercio_alert_mensaje2))
                        .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive2))
                        .setNegativeBtnText(getString(R.string.activity_comercio_alert_negative2))
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                VariablesCarrito.vaciarCarrito();
                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();

                break;
            case R.id.tv_carrito_anadir_mas:
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            // Both the cart button and its label open the sheet.
            case R.id.rl_comercio_ver_carrito:
            case R.id.tv_comercio_ver_carrito:
                bs_carrito.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            // Three outcomes. Example with a minimum order of 30: a cart total of 0 shows the
            // empty-cart dialog, 25 shows the minimum-order dialog ending in the currency and 30,
            // and 30 or more opens ConfirmarPedido, since equality is allowed.
            case R.id.bt_carrito_confirmar:
                if (VariablesCarrito.PRECIO == 0) {
                    new RonaldAlertDialog.Builder(this)
                            .setTitle(getString(R.string.activity_comercio_alert_title3))
                            .setMessage("Su carrito esta vacio")
                            .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive3))
                            .setAnimation(Animacion.POP)
                            .isCancellable(true)
                            .setIcon(R.drawable.ic_vaciar_carrito, Icono.Visible)
                            .OnPositiveClicked(new RonaldAlertDialogListener() {
                                @Override
                                public void OnClick() {

                                }
                            })
                            .build();
                } else if (PasoDeParametros.modelComercio.getPreciominimopedido() <= VariablesCarrito.PRECIO) {
                    startActivity(new Intent(Comercio.this, ConfirmarPedido.class));
                } else {
                    new RonaldAlertDialog.Builder(this)
                            .setTitle(getString(R.string.activity_comercio_alert_title3))
                            .setMessage(getString(R.string.activity_comercio_alert_mensaje3) + preferencias.getMoneda() + " " + PasoDeParametros.modelComercio.getPreciominimopedido())
                            .setPositiveBtnText(getString(R.string.activity_comercio_alert_positive3))

                            .setAnimation(Animacion.POP)
                            .isCancellable(true)
                            .setIcon(R.drawable.ic_atras, Icono.Gone)
                            .OnPositiveClicked(new RonaldAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                }
                            })
                            .build();


                }
                break;
        }

    }

    /**
     * Opens InfoComercio when Google Play services are usable and InfoComercioHuawei otherwise.
     */
    public void infoComcercio(View view){
        if(isGMSAvailable()) {
            startActivity(new Intent(this, InfoComercio.class));
        }else{
            startActivity(new Intent(this, InfoComercioHuawei.class));
        }
    }



    /**
     * Only ConnectionResult.SUCCESS counts as available. A missing, outdated or disabled services
     * package returns false.
     */
    private boolean isGMSAvailable() {
        int statusCode = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this);
        return statusCode == ConnectionResult.SUCCESS;
    }

    public void comercioFavorito(View view) {
        // The favourite flag and icon flip before the request is sent, and a refused or failed
        // request flips them back. The same call goes out for marking and unmarking, using the
        // merchant id stored in preferences rather than modelComercio.
        PasoDeParametros.modelComercio.setFavorito(!PasoDeParametros.modelComercio.isFavorito());
        if(PasoDeParametros.modelComercio.isFavorito() == true){
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_like);
        }else{
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_un_like);
        }
        POJO_AgregarFavoritoComercio comercio = new POJO_AgregarFavoritoComercio(preferencias.getIdComercio(),preferencias.getIdUsuario());
        Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).agregarFavorito(comercio).enqueue(new Callback<Respuesta<Boolean>>() {
            @Override
            public void onResponse(Call<Respuesta<Boolean>> call, Response<Respuesta<Boolean>> response) {
                if (response.isSuccessful()) {
                    try {
                        // Only a successful HTTP response whose body reports respuestaExitosa
                        // keeps the new state. A null body makes this line throw, and that, like
                        // any other exception, falls through to the undo below.
                        if (response.body().respuestaExitosa()) return;
                    } catch (Exception e) {

                    }

                }
                deshacerFavorito();
            }

            @Override
            public void onFailure(Call<Respuesta<Boolean>> call, Throwable t) {
                deshacerFavorito();
            }
        });
    }

    /**
     * Flips the shared flag back and redraws the icon from the resulting value, undoing the
     * optimistic change made in comercioFavorito.
     */
    private void deshacerFavorito() {
        PasoDeParametros.modelComercio.setFavorito(!PasoDeParametros.modelComercio.isFavorito());
        iv_comercioFavorito.setBackgroundResource(PasoDeParametros.modelComercio.isFavorito() ? R.drawable.ic_like : R.drawable.ic_un_like);
    }


    /**
     * Sends the merchant's link segment, appended to a fixed base address, as plain text through
     * the system share chooser.
     */
    public void compartirLink(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "https://shop.example/link/app/"+PasoDeParametros.modelComercio.getLink());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "COMPARTIR COMERCIO:"));
    }

    /**
     * An empty handler, so a click bound to it has no effect.
     */
    public void nada(View view){

    }


}
