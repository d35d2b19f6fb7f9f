/*
 * Opens one commerce from a deep link: it splits the link into path segments, asks the server for
 * that commerce's data near the saved location, and fills the header, banners, product list,
 * delivery price and payment flags from the answer. onCreate applies the saved theme, then iniciar
 * binds views and splits the link, cargar sends the request, and bootomCarrito builds the cart
 * bottom sheet. The response is kept in respuesta and copied into the static PasoDeParametros and
 * into Preferencias, where the product, info and checkout screens can read it. The cart itself
 * lives in the static VariablesCarrito; this activity draws it and keeps several cart views in
 * static fields that other classes can reach. Most failures end in pantallaDeIncio, which closes
 * this screen and opens the main menu.
 */
package com.belsavo.domuscliente.activity.comercio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.UbicacionCliente;
import com.belsavo.domuscliente.activity.UbicacionClienteHuawei;
import com.belsavo.domuscliente.activity.pedido.ConfirmarPedido;
import com.belsavo.domuscliente.adapter.AdapterCarrito;
import com.belsavo.domuscliente.adapter.AdapterProductos;
import com.belsavo.domuscliente.adapter.AdapterProductosHorizontalVertical;
import com.belsavo.domuscliente.adapter.ViewPagerComercio;
import com.belsavo.domuscliente.dialog.Animacion;
import com.belsavo.domuscliente.dialog.Icono;
import com.belsavo.domuscliente.dialog.RonaldAlertDialog;
import com.belsavo.domuscliente.dialog.RonaldAlertDialogListener;
import com.belsavo.domuscliente.json.JSON_ComercioLink;
import com.belsavo.domuscliente.pojo.POJO_AgregarFavoritoComercio;
import com.belsavo.domuscliente.pojo.POJO_ComercioLink;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.retrofit.Respuesta;
import com.belsavo.domuscliente.utilis.AppBarStateChangeListener;
import com.belsavo.domuscliente.utilis.ModelComercio;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clicks on the cart bar and the cart sheet go through onClick, keyed by view id. The other public
 * methods taking a single View (atras, infoComcercio, comercioFavorito, compartirLink, nada) have
 * the signature that a layout's android:onClick attribute needs.
 */
public class ComercioLink extends AppCompatActivity implements View.OnClickListener {

    /**
     * Saved settings and session values: theme, location, currency, server URLs, token and ids.
     * cargar also writes the loaded commerce's id and flags here.
     */
    Preferencias preferencias;
    ViewPagerIndicator mViewPagerIndicator;
    ViewPager mViewPager;
    /**
     * Rows of the cart list. cargarCarrito rebuilds this list from VariablesCarrito each time it
     * runs.
     */
    private List<AdapterCarrito.ItemCarrito> items;
    TextView tv_tiempo, tv_precio, tv_nombre, tv_minimo, bs_tv_nombre,tb_nombre, bs_tv_tiempo, bs_tv_minimo;
    /**
     * Static, so each new instance of this activity rebinds them to its own views and replaces the
     * previous ones.
     */
    public static TextView total, bs_tv_precio;
    TextView tv_carrito;
    RecyclerView rv_productos;
    public static RecyclerView rv_carrito;
    RelativeLayout layout_carrito, layout;
    public static RelativeLayout rl_carrito;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar mToolbar;
    AdapterProductos adapterProductos;
    SearchView searchView;
    ImageView iv_redondo, bs_iv_redondo, back, iv_comercioFavorito;
    /**
     * Message shown while the cart is empty. cargarCarrito hides it as soon as the cart has at
     * least one entry.
     */
    public static  LinearLayout ll_mensaje;
    TextView tv_mensaje;
    /**
     * Path segments of the deep link. Index 5 is the commerce segment and index 6, when present,
     * is a product's link. It stays null when the intent carries no data.
     */
    String[] arraryComercioLink;
    public static TextView precio;
    List<AdapterProductos.ProductoAbstact> listaProductos;
    public static TextView cantidad, anadir_mas;
    /**
     * Replaced by a new adapter on every cargarCarrito call, so it always matches the last rebuild
     * of the cart rows.
     */
    public static AdapterCarrito carritoInfo;
    LinearLayout ll_pago_online;
    /**
     * Assigned only in bootomCarrito, which onCreate runs last, so onClick and onBackPressed
     * depend on onCreate having finished.
     */
    BottomSheetBehavior bs_carrito;

    public static TextView tv_comercio_detalle;
    /**
     * Stays null until a response arrives, so checkout and the favorite toggle can tell whether a
     * commerce has loaded.
     */
    Respuesta<JSON_ComercioLink> respuesta;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the views inflate
        // with it. "Claro" picks the light theme, and any other saved value picks the dark one.
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        // From API 23 on, the window may lay out beyond the screen's system bars, so the content
        // can reach under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.comercio);

        // The same API check makes the commerce and cart layouts visible. Below API 23 they keep
        // whatever visibility the layout file gives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = findViewById(R.id.rl_comercio);
            layout_carrito = findViewById(R.id.layout_carrito);
            layout_carrito.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
        }

        // The order matters. iniciar binds the views and fills arraryComercioLink, and cargar
        // reads both. bootomCarrito runs last, but cargar's response arrives later on the main
        // thread, so the sheet already exists by then.
        iniciar();


        cargar();

        bootomCarrito();

    }






    /**
     * Binds the cart bottom sheet and wires its confirm, add-more, empty-cart and back controls to
     * onClick. It then fills the list and total from VariablesCarrito and attaches the
     * BottomSheetBehavior that onClick and onBackPressed open and close.
     */
    private void bootomCarrito() {
        View bs = findViewById(R.id.bottom_sheet);
        items = new ArrayList<>();
        Button bt_confirmar = findViewById(R.id.bt_carrito_confirmar);
        total = findViewById(R.id.tv_carrito_total);
        anadir_mas = findViewById(R.id.tv_carrito_anadir_mas);
        TextView vaciar_carrito = findViewById(R.id.tv_carrito_vaciar_carrito);
        // Must be bound before cargarCarrito runs, because that method hides it when the cart has
        // items.
        ll_mensaje = findViewById(R.id.ll_mensaje);
        tv_mensaje = findViewById(R.id.tv_mensaje);
        back = findViewById(R.id.iv_bs_carrito_back);
        bt_confirmar.setOnClickListener(this);
        anadir_mas.setOnClickListener(this);
        vaciar_carrito.setOnClickListener(this);
        back.setOnClickListener(this);
        bs_iv_redondo = findViewById(R.id.bs_iv_comercio_imagen_pequeno);
        bs_tv_nombre = findViewById(R.id.bs_tv_producto_titulo_empresa);
        bs_tv_precio = findViewById(R.id.bs_tv_producto_precio);
        bs_tv_tiempo = findViewById(R.id.bs_tv_producto_tiempo);
        bs_tv_minimo = findViewById(R.id.bs_tv_producto_minimo);
        rv_carrito = findViewById(R.id.rv_carrito_info);
        preferencias =  new Preferencias(this);
        rv_carrito.setLayoutManager(new LinearLayoutManager(this));
        cargarCarrito();
        // Shows the saved currency, a space, and VariablesCarrito.PRECIO as Java turns it into
        // text.
        total.setText(preferencias.getMoneda() + " " + VariablesCarrito.PRECIO);


        // The callback only logs each new sheet state. Opening and closing the sheet are driven
        // from onClick and onBackPressed.
        bs_carrito = BottomSheetBehavior.from(bs);
        bs_carrito.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                System.out.println("estado favorito "+newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

    }




    /**
     * Loads the commerce only when a location is saved. A latitude of exactly 0.0 counts as no
     * location, and in that case the activity closes and opens a location screen instead. While
     * the request runs, a skeleton covers rv_productos. On success, the real product adapter
     * replaces the skeleton's adapter. On every error path the skeleton is hidden and the app
     * returns to the main menu.
     */
    private void cargar() {
        if(preferencias.getLat() != 0.0){
            // Six shimmering placeholder rows, drawn from item_skeleton_producto, fill the product
            // list until data arrives.
            SkeletonScreen skeletonComercios = Skeleton.bind(rv_productos)
                    .adapter(adapterProductos)
                    .shimmer(true)
                    .angle(25)
                    .frozen(false)
                    .duration(1500)
                    .color(R.color.colorLineSqueleton)
                    .count(6)
                    .load(R.layout.item_skeleton_producto)
                    .show();
            POJO_ComercioLink pojo_comercioLink;
            if(arraryComercioLink.length ==6){
                pojo_comercioLink = new POJO_ComercioLink(preferencias.getIdUsuario(),preferencias.getLat()+"",  preferencias.getLng()+"", arraryComercioLink[5],"");
            }else{
                pojo_comercioLink = new POJO_ComercioLink(preferencias.getIdUsuario(),preferencias.getLat()+"",  preferencias.getLng()+"", arraryComercioLink[5],arraryComercioLink[6]);

            }
            System.out.println(arraryComercioLink[5]+"  __POJO_ComercioLink");
            System.out.println(pojo_comercioLink.toString());

            // The Retrofit client is built from the saved base URL and token. enqueue sends the
            // request in the background, and on Android the callbacks run on the main thread, so
            // they can touch views.
            Call<Respuesta<JSON_ComercioLink>> call = Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).obtenerDatosComercio(pojo_comercioLink);
            call.enqueue(new Callback<Respuesta<JSON_ComercioLink>>() {
                @Override
                public void onResponse(Call<Respuesta<JSON_ComercioLink>> call, Response<Respuesta<JSON_ComercioLink>> response) {

                    // There are three failure outcomes: an HTTP error status, a body whose
                    // respuestaExitosa is false, or an exception anywhere in the success branch.
                    // The catch handles every exception, including one from a missing field, by
                    // going to the main menu with the exception's message.
                    if (response.isSuccessful()) {
                        try {
                            respuesta = response.body();
                            if (respuesta.respuestaExitosa()) {
                                // Copies the commerce into the static model shared with other
                                // screens. Price, minimum order and factor price go through
                                // intValue, which cuts off the fraction, so 12.9 is stored as 12.
                                PasoDeParametros.modelComercio = new ModelComercio(
                                        respuesta.getData().getComercio().getId(),
                                        respuesta.getData().getComercio().getTiempoaproximado(),
                                        respuesta.getData().getComercio().getPrecio().intValue(),
                                        respuesta.getData().getComercio().getPreciominimopedido().intValue(),
                                        respuesta.getData().getComercio().getNombre(),
                                        respuesta.getData().getComercio().getImagen(),
                                        respuesta.getData().getComercio().getTiempoespera(),
                                        respuesta.getData().getComercio().getPagoporpunto(),
                                        respuesta.getData().getComercio().getPreciofactor().intValue(),
                                        respuesta.getData().getComercio().getNombrefactor(),
                                        respuesta.getData().getComercio().getLatitud(),
                                        respuesta.getData().getComercio().getLongitud(),
                                        respuesta.getData().getComercio().getFavorito(),
                                        respuesta.getData().getComercio().getTiempoparabrir(),
                                        respuesta.getData().getComercio().getTiempoqueabre(),
                                        respuesta.getData().getComercio().getCerradoporhoy(),
                                        respuesta.getData().getComercio().getEstado(),
                                        respuesta.getData().getComercio().getMax_envio_puntos(),
                                        respuesta.getData().getComercio().getLink(),
                                        respuesta.getData().getComercio().getMonto_minimo_promo(),
                                        respuesta.getData().getComercio().getDescuento_envio(),
                                        respuesta.getData().getComercio().getRecoger_pedido(),
                                        respuesta.getData().getComercio().getEnvio_gratis(),
                                        respuesta.getData().getComercio().getMaximo_productos());
                                // The commerce's weight factors are shared statically, next to the
                                // model.
                                PasoDeParametros.factorPesoList = respuesta.getData().getComercio().getFactorPesos();
                                // The commerce id and the online payment flag are saved and shown
                                // for the commerce just loaded, open or closed.
                                preferencias.setIdComercio(respuesta.getData().getComercio().getId());
                                preferencias.setPagoOnline(respuesta.getData().getComercio().getConTarjeta() == 1);
                                // Once the response arrives, the online-payment row follows the
                                // loaded commerce's card flag, which replaces the flag that
                                // iniciar showed.
                                ll_pago_online.setVisibility(preferencias.getPagoOnline() ? View.VISIBLE : View.GONE);
                                // Orders are allowed only when the state is not "cerrado" and
                                // cerradoporhoy is not 1. In that case the invoice flag is also
                                // saved. Otherwise agregarCarrito turns false and a dialog
                                // explains why; when both conditions hold, the "closed for today"
                                // dialog wins.
                                if(!respuesta.getData().getComercio().getEstado().equals("cerrado") && !(respuesta.getData().getComercio().getCerradoporhoy() == 1)){

                                    preferencias.setEmite_factura(respuesta.getData().getComercio().getEmiteFactura() == 1);
                                    PasoDeParametros.agregarCarrito = true;
                                }else{
                                    PasoDeParametros.agregarCarrito = false;
                                    if(respuesta.getData().getComercio().getCerradoporhoy() == 1){
                                        dialogoCerradoPorHoy();
                                    }else if (respuesta.getData().getComercio().getEstado().equals("cerrado")){
                                        dialogoCerrado(respuesta.getData().getComercio());
                                    }
                                }
                                // The promo line appears only when the threshold is above 0. The
                                // shipping shown is the price cut to an int minus the discount,
                                // computed as a double. With threshold 100, price 15 and discount
                                // 5, it reads "Si tu compra es mayor a 100 C el envío será  10.0
                                // C" for currency C.
                                if(respuesta.getData().getComercio().getMonto_minimo_promo() > 0){
                                    tv_comercio_detalle.setVisibility(View.VISIBLE);
                                    tv_comercio_detalle.setText("Si tu compra es mayor a "+respuesta.getData().getComercio().getMonto_minimo_promo() +" "+ preferencias.getMoneda() +" el envío será  "  + ((double) respuesta.getData().getComercio().getPrecio().intValue() - respuesta.getData().getComercio().getDescuento_envio())+" "+ preferencias.getMoneda());
                                }

                                    // The heart icon starts from the server's favorite flag.
                                    // comercioFavorito flips it later.
                                    if(respuesta.getData().getComercio().getFavorito()){
                                        iv_comercioFavorito.setBackgroundResource(R.drawable.ic_like);
                                    }else{
                                        iv_comercioFavorito.setBackgroundResource(R.drawable.ic_un_like);
                                    }
                                    // The image URL is the saved files base followed by the
                                    // commerce's image path. Glide crops it to fill a 400 by 400
                                    // image and shows imagen_espera while it loads.
                                    Glide.with(ComercioLink.this)
                                            .load(preferencias.getBaseArchivos() + respuesta.getData().getComercio().getImagen())
                                            .centerCrop()
                                            .dontAnimate()
                                            .override(400, 400)
                                            .placeholder(R.drawable.imagen_espera)
                                            .into(iv_redondo);
                                    // The plain points flag comes first, so that the full rule
                                    // below, with the price within the points maximum and not 0,
                                    // has the last word, as in Comercio.
                                    if(respuesta.getData().getComercio().getPagoporpunto() == 0){
                                        preferencias.setPuntosComercio(false);
                                    }else{
                                        preferencias.setPuntosComercio(true);
                                    }
                                    // Worked cases with pagoporpunto 1 and a points maximum of 15:
                                    // price 10 saves true, price 20 saves false because it is
                                    // above the maximum, and price 0 saves false.
                                    if(respuesta.getData().getComercio().getPagoporpunto() != 0 && respuesta.getData().getComercio().getPrecio().intValue() <= respuesta.getData().getComercio().getMaxEnvioPuntos().intValue() && respuesta.getData().getComercio().getPrecio().intValue() != 0){
                                        preferencias.setPuntosComercio(true);
                                    }else{
                                        preferencias.setPuntosComercio(false);
                                    }
                                    // With tiempoaproximado 20 and tiempoespera 30, the label
                                    // reads "20 - 30 min.".
                                    tv_tiempo.setText(respuesta.getData().getComercio().getTiempoaproximado() + " - " + respuesta.getData().getComercio().getTiempoespera() + " min.");

                                    // The delivery label depends on the cart total. At or above
                                    // the promo threshold, the full price shows unless price minus
                                    // discount is 0 or less, or envio_gratis is 1; then it shows
                                    // "Envío gratis". Below the threshold it shows the price, as
                                    // Comercio's header does: 10 gives "10".
                                    if(VariablesCarrito.PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo() ){
                                        // Worked cases with the cart at or above the threshold:
                                        // price 10 and discount 10 leave 0 and show "Envío
                                        // gratis"; price 10, discount 3 and envio_gratis 0 show
                                        // the server's unrounded price. Below the threshold, the
                                        // line further down shows the model's int price, so a
                                        // server price of 10.5 appears as 10.
                                        if(PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() > 0 && PasoDeParametros.modelComercio.getEnvio_gratis() != 1){
                                            tv_precio.setText(respuesta.getData().getComercio().getPrecio() + " "+ preferencias.getMoneda());
                                        }else{
                                            tv_precio.setText("Envío gratis");
                                        }

                                    }else{
                                        tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() +" "+ preferencias.getMoneda());
                                    }

                                    // The same name goes into the expanded header and into the
                                    // toolbar that appears when the header collapses.
                                    tv_nombre.setText(respuesta.getData().getComercio().getNombre());
                                    tb_nombre.setText(respuesta.getData().getComercio().getNombre());
                                    // The minimum order shows the server's value with its
                                    // fraction. The model holds only the int part.
                                    tv_minimo.setText("Mínimo " + respuesta.getData().getComercio().getPreciominimopedido() + " " + preferencias.getMoneda());

                                    // Setting the categorized product adapter here replaces the
                                    // skeleton's adapter on the same RecyclerView, so the
                                    // placeholders give way to the real product list.
                                    AdapterProductosHorizontalVertical adapter = new AdapterProductosHorizontalVertical(ComercioLink.this, respuesta.getData().getComercio().getCategoriasproductos());
                                    rv_productos.setAdapter(adapter);
                                // Banners are handed the full screen width and height. The page
                                // indicator is attached only when there are two or more banners,
                                // so a single banner shows no dots.
                                if(respuesta.getData().getComercio().getBanners().size() >0){
                                    int width = getResources().getDisplayMetrics().widthPixels;
                                    int height = getResources().getDisplayMetrics().heightPixels;
                                    mViewPager.setAdapter(new ViewPagerComercio(ComercioLink.this,respuesta.getData().getComercio().getBanners(), width, height));
                                    if(respuesta.getData().getComercio().getBanners().size() != 1){
                                        mViewPagerIndicator.setupWithViewPager(mViewPager);
                                    }
                                }
                                // The first payment method's id becomes the online payment id.
                                // Gateway, card and CVC choices saved before this load are
                                // cleared. An empty list makes get(0) throw, and the catch turns
                                // that into a return to the main menu.
                                PasoDeParametros.listFormasDePago = respuesta.getData().getComercio().getFormasPago();
                                preferencias.setIdFormaPagoLinea(PasoDeParametros.listFormasDePago.get(0).getId());
                                preferencias.setIsPasarela(false);
                                preferencias.setCVCTarjeta("");
                                preferencias.setIdTarjeta("");
                                // Seven parts means the link names a product. Every category is
                                // scanned. For each product whose link equals part 6, producto is
                                // set and Producto is started. If several products match, each one
                                // starts an activity, and producto ends up as the last match.
                                if(arraryComercioLink.length ==7){
                                    // Abre el producto cuyo link coincide con el último segmento del enlace
                                    for(int i=0;i<respuesta.getData().getComercio().getCategoriasproductos().size();i++){
                                        for(int j=0;j<respuesta.getData().getComercio().getCategoriasproductos().get(i).getProductos().size();j++) {
                                            System.out.println(respuesta.getData().getComercio().getCategoriasproductos().get(i).getProductos().get(j).getId()+"  "+preferencias.getIdProductoDestacado()+"   scacscarrfg");
                                            if(respuesta.getData().getComercio().getCategoriasproductos().get(i).getProductos().get(j).getLink().equals(arraryComercioLink[6])){

                                                PasoDeParametros.producto = respuesta.getData().getComercio().getCategoriasproductos().get(i).getProductos().get(j);

                                                startActivity(new Intent(ComercioLink.this, Producto.class));
                                                }
                                            }
                                        }
                                    }
                                    if(respuesta.getData().getComercio() == null){
                                        pantallaDeIncio();
                                    }

                            } else {
                                // The server answered but declined the request. Its own message is
                                // shown, prefixed with "" so that a null message prints as "null"
                                // instead of throwing.
                                pantallaDeIncio();
                                skeletonComercios.hide();
                                msj("" + respuesta.getMensaje());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response ends here, and its message
                            // is shown in a toast.
                            pantallaDeIncio();
                            msj(""+e.getMessage());
                            skeletonComercios.hide();
                        }
                    } else {
                        // A non-2xx HTTP status gets a generic retry message.
                        pantallaDeIncio();
                        skeletonComercios.hide();
                        msj("Error Intente nuevamente");
                    }
                }

                @Override
                public void onFailure(Call<Respuesta<JSON_ComercioLink>> call, Throwable t) {
                    // A network failure shows a toast, goes to the main menu and opens the
                    // full-screen internet dialog, whose accept controls call cargar again.
                    msj("Error, activa tus datos o una red wifi");
                    skeletonComercios.hide();
                    pantallaDeIncio();
                    internet(1);
                }
            });
        }else{
            // Without a location the activity closes. isGMSAvailable picks which location screen
            // opens: UbicacionCliente when Play Services answers SUCCESS, and the other location
            // activity when it does not.
            finish();
            if (isGMSAvailable()) {
                startActivity(new Intent(ComercioLink.this, UbicacionCliente.class));
            } else {
                startActivity(new Intent(ComercioLink.this, UbicacionClienteHuawei.class));

            }
        }

    }
    // Comprobación que devuelve que el teléfono es compatible con Google Play Services
    private boolean isGMSAvailable() {
        // Only ConnectionResult.SUCCESS counts as available. Any other result, such as services
        // missing, disabled or needing an update, picks the alternate screens.
        int avaiable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        return avaiable == ConnectionResult.SUCCESS;
    }

    /**
     * Shows the opening time and the time left until opening. Both buttons have empty handlers, so
     * the dialog only informs the user; agregarCarrito, already set to false, is what keeps orders
     * from being placed.
     */
    private void dialogoCerrado(JSON_ComercioLink.Comercio comercio) {
        new RonaldAlertDialog.Builder(this)
                .setTitle("Abrimos  a las "+comercio.getTiempoqueabre())
                .setMessage("Abre en "+ comercio.getTiempoparabrir() +".\nNo puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_tiempo_restante, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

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
     * Same informational dialog for a commerce closed for the whole day, with empty handlers on
     * both buttons.
     */
    private void dialogoCerradoPorHoy() {
        new RonaldAlertDialog.Builder(this)
                .setTitle("Este comercio\nestá cerrado por hoy")
                .setMessage("No puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_cerrado, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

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
     * Builds a full-screen, transparent, untitled dialog from dialog_internet. Both the accept
     * text and its surrounding layout call cargar to try again, then dismiss the dialog.
     */
    private void internet(int i) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);

        TextView bt_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);

        bt_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargar();
                dialog.dismiss();

            }
        });
        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargar();
                dialog.dismiss();
            }
        });

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Stretches the dialog window to the screen's pixel size so it covers the whole display.
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }



    /**
     * A short toast centered on the screen. Every success and error message in this activity goes
     * through here.
     */
    private void msj(String texto) {
        Toast toast = Toast.makeText(this, texto, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Binds the header, cart bar and product list views, sets up the collapsing toolbar, draws the
     * cart bar and splits the deep link. It must run before cargar, which needs rv_productos and
     * arraryComercioLink.
     */
    private void iniciar() {

        listaProductos = new ArrayList<>();
        ll_pago_online =  findViewById(R.id.ll_pago_online);
        precio = findViewById(R.id.tv_comercio_ver_precio_carrito);
        cantidad = findViewById(R.id.tv_comercio_ver_cantidad_carrito);
        tv_comercio_detalle =  findViewById(R.id.tv_comercio_detalle);

        iv_comercioFavorito = findViewById(R.id.cardComercioFavorito);
        tv_carrito = findViewById(R.id.tv_comercio_ver_carrito);
        rl_carrito = findViewById(R.id.rl_comercio_ver_carrito);
        mViewPagerIndicator = findViewById(R.id.view_pager_indicator_login);
        mViewPager = findViewById(R.id.vp_imagenes_login);
        iv_redondo = findViewById(R.id.iv_comercio_imagen_pequeno);
        tv_nombre = findViewById(R.id.tv_producto_titulo_empresa);
        tb_nombre = findViewById(R.id.tb_producto_titulo_empresa);
        tv_precio = findViewById(R.id.tv_producto_precio);
        tv_tiempo = findViewById(R.id.tv_producto_tiempo);
        tv_minimo = findViewById(R.id.tv_producto_minimo);

        rv_productos = findViewById(R.id.rv_productos);
        // With nested scrolling off, the product list does not scroll on its own inside the
        // scrolling parent; the surrounding layout scrolls instead.
        rv_productos.setNestedScrollingEnabled(false);
        rv_productos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tv_carrito.setOnClickListener(this);
        rl_carrito.setOnClickListener(this);

        // This shows the online payment flag saved before this load. cargar shows the loaded
        // commerce's flag once the response arrives.
        if (preferencias.getPagoOnline()) {
            ll_pago_online.setVisibility(View.VISIBLE);

        } else {
            ll_pago_online.setVisibility(View.GONE);
        }

        mToolbar = findViewById(R.id.collapsing_toolbar);

        setSupportActionBar(mToolbar);

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        AppBarLayout appBarLayout = findViewById(R.id.collapsing_toolbar_appbarlayout);
        // The toolbar is visible only when the app bar is fully collapsed. In every other state it
        // is made invisible and the collapsing title is cleared, so the large header carries the
        // name instead.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                Log.d("STATE", state.name());
                // Compares the state's enum name as text, so only the constant named COLLAPSED
                // shows the toolbar.
                if (state.name().equals("COLLAPSED")) {
                    mToolbar.setVisibility(View.VISIBLE);    //show your toolbar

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



        // The link text is split on '/'. Java's split drops trailing empty strings, so a trailing
        // slash adds no extra part.
        Uri deepLink = getIntent().getData();
        if (deepLink != null) {
            String enlace = deepLink.toString();
            arraryComercioLink = enlace.split("\\/");
            System.out.println(enlace+" ascascacasc");

        }

    }

    /**
     * Shows the cart bar with the currency and total when VariablesCarrito.CANTIDAD is above 0,
     * and hides it otherwise. It relies on total having been bound just before it.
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
     * With items in the cart, a first back press closes an expanded sheet; in any other sheet
     * state it asks before leaving. The negative button empties the cart and goes home, while the
     * positive one stays here. With an empty cart, back goes straight to the main menu.
     */
    @Override
    public void onBackPressed() {
        if (VariablesCarrito.CANTIDAD > 0) {
            if (bs_carrito.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
            }else{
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
                                pantallaDeIncio();
                            }
                        })

                        .build();
            }
        } else {

            pantallaDeIncio();
        }
    }

    /**
     * Layout click handler that leaves for the main menu, the same way back does with an empty
     * cart.
     */
    public void atras(View view) {
        pantallaDeIncio();
    }
    /**
     * Re-reads VariablesCarrito when the user returns to this screen, so the cart bar and the cart
     * list match the cart's current contents.
     */
    @Override
    protected void onResume() {
        verificarCarrito();
        cargarCarrito();
        super.onResume();
    }

    /**
     * Builds one header row (a Sucursal with an empty name) followed by one product row per cart
     * entry, copying each entry's fields. An empty cart yields an adapter with no rows, and
     * ll_mensaje keeps its visibility.
     */
    private void cargarCarrito() {
        items = new ArrayList<>();

        if (VariablesCarrito.carritoList.size() > 0) {

            ll_mensaje.setVisibility(View.GONE);

            AdapterCarrito.Sucursal sucursal = new AdapterCarrito.Sucursal("");
            items.add(sucursal);
            for (int i = 0; i < VariablesCarrito.carritoList.size(); i++) {
                AdapterCarrito.Producto producto = new AdapterCarrito.Producto(new AdapterCarrito.ProductoModel(
                        VariablesCarrito.carritoList.get(i).getAclaracion(),
                        VariablesCarrito.carritoList.get(i).getNombreProducto(),
                        VariablesCarrito.carritoList.get(i).getCodigo(),
                        VariablesCarrito.carritoList.get(i).getPrecio(),
                        VariablesCarrito.carritoList.get(i).getCantidad(),
                        VariablesCarrito.carritoList.get(i).getUrlFoto(),
                        VariablesCarrito.carritoList.get(i).getPrecioProducto(),
                        VariablesCarrito.carritoList.get(i).getDetalleTotal()));
                items.add(producto);
            }
        }
        // A new adapter is built on every call and stored in the static carritoInfo, then attached
        // to the cart list.
        carritoInfo = new AdapterCarrito(items, this);
        rv_carrito.setAdapter(carritoInfo);

    }

    @Override
    public void onClick(View v) {
        // Cart bar, cart button and sheet controls each map to their own case. Ids not listed fall
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_carrito_anadir_mas:
                // "Add more" hides the sheet so the user can go back to the product list.
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;

            case R.id.tv_comercio_ver_carrito:
                bs_carrito.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;

            case R.id.rl_comercio_ver_carrito:
                bs_carrito.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            // A zero total opens an empty-cart dialog. A non-zero total proceeds only if a
            // commerce has loaded; before that, the click does nothing.
            case R.id.bt_carrito_confirmar:
                if(VariablesCarrito.PRECIO == 0.0){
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
                }else if(respuesta != null){
                    // Checkout needs the commerce loaded and the cart total to reach its minimum
                    // order. With a minimum of 29.5 and a total of 29, the dialog shows the
                    // minimum. With a minimum of 30 and a total of 30, checkout goes ahead.
                    if (respuesta.getData().getComercio().getPreciominimopedido() <= VariablesCarrito.PRECIO) {
                        startActivity(new Intent(ComercioLink.this, ConfirmarPedido.class));
                    } else {
                        new RonaldAlertDialog.Builder(this)
                                .setTitle(getString(R.string.activity_comercio_alert_title3))
                                .setMessage(getString(R.string.activity_comercio_alert_mensaje3)+ preferencias.getMoneda() + " " + respuesta.getData().getComercio().getPreciominimopedido())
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
                }

                break;
            // The sheet's back arrow hides the sheet, like "add more".
            case R.id.iv_bs_carrito_back:
                bs_carrito.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.tv_carrito_vaciar_carrito:
                // Asks before emptying. The positive button clears VariablesCarrito, and the
                // negative one closes the dialog without changes.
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

            default:
                break;
        }

    }

    /**
     * Opens the commerce info screen, choosing between the two info activities the same way as the
     * location screens.
     */
    public void infoComcercio(View view) {
        if (isGMSAvailable()) {
            startActivity(new Intent(ComercioLink.this, InfoComercio.class));
        } else {
            startActivity(new Intent(ComercioLink.this, InfoComercioHuawei.class));
        }

    }

    /**
     * The icon flips at once, before the server answers. Until the commerce has loaded there is
     * nothing to mark.
     */
    public void comercioFavorito(View view) {
        if (respuesta == null) return;
        respuesta.getData().getComercio().setFavorito(!respuesta.getData().getComercio().getFavorito());
        if(respuesta.getData().getComercio().getFavorito()){
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_like);
        }else{
            iv_comercioFavorito.setBackgroundResource(R.drawable.ic_un_like);
        }
        // The favorite request uses the commerce id saved in preferences, which cargar writes for
        // the commerce it loads.
        POJO_AgregarFavoritoComercio pojo_comercios = new POJO_AgregarFavoritoComercio(preferencias.getIdComercio(), preferencias.getIdUsuario());
        // Sends the commerce id and the user id. A successful HTTP status whose body reports
        // success leaves the new flag in place.
        Call<Respuesta<Boolean>> call = Cliente.getClient(preferencias.getBaseUrl(), preferencias.getToke()).agregarFavorito(pojo_comercios);
        call.enqueue(new Callback<Respuesta<Boolean>>() {
            @Override
            public void onResponse(Call<Respuesta<Boolean>> call, Response<Respuesta<Boolean>> response) {
                if (response.isSuccessful()) {
                    try {
                        // This local respuesta hides the field of the same name, so the activity's
                        // commerce response is not replaced by the favorite reply.
                        Respuesta<Boolean> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) return;
                    } catch (Exception e) {


                    }
                }
                // A refused or failed request puts the flag and the icon back.
                deshacerFavorito();
            }

            @Override
            public void onFailure(Call<Respuesta<Boolean>> call, Throwable t) {
                deshacerFavorito();
            }
        });

    }

    /**
     * Flips the flag a second time and redraws the icon. For example, a commerce marked true by
     * the click becomes false again after a refusal.
     */
    private void deshacerFavorito() {
        respuesta.getData().getComercio().setFavorito(!respuesta.getData().getComercio().getFavorito());
        iv_comercioFavorito.setBackgroundResource(respuesta.getData().getComercio().getFavorito() ? R.drawable.ic_like : R.drawable.ic_un_like);
    }

    /**
     * Finishes this activity before starting the main menu, so back from the menu does not return
     * here.
     */
    public void pantallaDeIncio() {
        finish();
        startActivity(new Intent(ComercioLink.this, MenuPrincipal.class));
    }

    /**
     * Shares a plain-text link built from a fixed address and the commerce segment, through the
     * system chooser. Any product segment is left out.
     */
    public void compartirLink(View view) {
        String link = "https://tienda.example/link/app/" + arraryComercioLink[5];
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(intent, "COMPARTIR COMERCIO:"));
    }

    /**
     * Does nothing when called.
     */
    public void nada(View view) {
    }
}
