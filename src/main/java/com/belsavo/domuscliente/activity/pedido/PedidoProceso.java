/*
 * Shows the live status of one order. onCreate applies the saved theme, binds the views in inciar
 * and requests the map. Once onMapReady runs, cargar fetches the order's states through Retrofit
 * and keeps the reply in the shared respuesta field. Later click handlers such as verUbicacion,
 * contactarAlComercio and contactarAlComercioLlamada read their store data from that field.
 * efectoEstados then lights the step icons and progress bars one after another, and shows either
 * the driver card (four states, delivery) or the store on the map (three states, pickup).
 * Swipe-to-refresh and the no-network dialog both call cargar again.
 */
package com.belsavo.domuscliente.activity.pedido;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.UbicacionCliente;
import com.belsavo.domuscliente.activity.UbicacionClienteHuawei;
import com.belsavo.domuscliente.json.JSON_EstadosPedido;
import com.belsavo.domuscliente.pojo.POJO_IdPedido;
import com.belsavo.domuscliente.retrofit.Cliente;
import com.belsavo.domuscliente.retrofit.Respuesta;
import com.belsavo.domuscliente.utilis.PasoDeParametros;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate can hand the map to onMapReady,
 * and the first load starts from there.
 */
public class PedidoProceso extends AppCompatActivity implements OnMapReadyCallback {
    private ProgressBar progressBar_a, progressBar_b, progressBar_c;
    private ImageView iv_empresa,  imageView_a, imageView_b, imageView_c,imageView_d;
    private CheckBox checkBox_a, checkBox_b, checkBox_c,checkBox_d;
    private TextView tv_monto, tv_titulo, tv_nombreEmpresa, tv_seguirConductor,tv_metodoPago,tv_tiempo;
    /**
     * Set only in efectoEstados, when the order is a delivery and its second state is done;
     * contactar reads the driver's phone from here.
     */
    JSON_EstadosPedido.Conductor conductorDatos;
    /**
     * Null until onMapReady runs; the first cargar is started from onMapReady, so that first pass
     * through efectoEstados finds the map set.
     */
    GoogleMap mMap;
    ProgressDialog progressDialog;
    CardView cv_conductor;
    TextView cardClienteImagenQr;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView iv_perfil;
    TextView nombre,celular;
    Preferencias preferencias;
    /**
     * Body of the last successful HTTP reply, whether or not the server marked it as a success;
     * the store-related click handlers read their data from here.
     */
    Respuesta<JSON_EstadosPedido> respuesta;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate because setTheme has to run before the views
        // are built; "Claro" selects the light theme and any other value selects the dark one.
        preferencias=new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedido_proceso);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, which is where the first cargar call is
        // made.
        mapFragment.getMapAsync(this);
        inciar();


    }



    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        // Applies the map style JSON kept in a raw resource.
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mrmap));
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Loading starts only after the map exists, because efectoEstados may add a marker and
        // move the camera.
        cargar();
    }

    //Metodo para regresar en la flecha del actionbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the up arrow enabled in inciar; it is routed to onBackPressed so
        // the arrow uses the same navigation as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i("ActionBar", "Atrás!");
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    private void cargar() {

        // The request body carries only the order id stored in preferences.
        POJO_IdPedido miIdPedido = new POJO_IdPedido(preferencias.getIdPedido() );
        // A client is built on each call from the base URL and token stored in preferences, so a
        // later refresh uses whatever values are saved at that moment.
        Call<Respuesta<JSON_EstadosPedido>> call = Cliente.getClient(preferencias.getBaseUrl(),preferencias.getToke()).estadosDelPedido(miIdPedido);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the views can be updated directly.
        call.enqueue(new Callback<Respuesta<JSON_EstadosPedido>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_EstadosPedido>> call, final Response<Respuesta<JSON_EstadosPedido>> response) {

                if (response.isSuccessful()) {
                    // An exception anywhere in the binding, such as a null body or a states list
                    // shorter than the indexes read below, is caught here and its message is shown
                    // as a toast.
                    try {
                        respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // The data goes into the static field of PasoDeParametros before any
                            // view is bound, so it is set even if a later binding step throws.
                            PasoDeParametros.json_estadosPedido=respuesta.getData();
                            tv_nombreEmpresa.setText(respuesta.getData().getNombrecomercio());
                            tv_titulo.setText("Pedido #" + respuesta.getData().getIdpedido());
                            tv_metodoPago.setText(respuesta.getData().getTipopago());
                            tv_monto.setText(preferencias.getMoneda()+ " " + respuesta.getData().getTotal());
                            // Joins the approximate time and the waiting time with " - ", so
                            // values 20 and 30 display as "20 - 30".
                            tv_tiempo.setText(respuesta.getData().getTiempo().getTiempoaproximado()+" - "+respuesta.getData().getTiempo().getTiempoespera());
                            Glide.with(PedidoProceso.this).load(preferencias.getBaseArchivos()+respuesta.getData().getImagencomercio()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(iv_empresa);
                            // The first three states are always read; each one sets its checkbox
                            // tick and its label.
                            checkBox_a.setChecked(respuesta.getData().getEstados().get(0).getEstado());
                            // The HTML renders the state title in black and its hour in grey on
                            // one checkbox label.
                            String htmlText = "<font color=\"#000000\">" + respuesta.getData().getEstados().get(0).getTitulo() + "  " + "</font><font color=\"#7E7E7E\">" + respuesta.getData().getEstados().get(0).getHora() + "</font>";
                            checkBox_a.setText(Html.fromHtml(htmlText));
                            checkBox_b.setChecked(respuesta.getData().getEstados().get(1).getEstado());
                            String htmlTextb = "<font color=\"#000000\">" + respuesta.getData().getEstados().get(1).getTitulo() + "  " + "</font><font color=\"#7E7E7E\">" + respuesta.getData().getEstados().get(1).getHora() + "</font>";
                            checkBox_b.setText(Html.fromHtml(htmlTextb));
                            checkBox_c.setChecked(respuesta.getData().getEstados().get(2).getEstado());
                            String htmlTextc = "<font color=\"#000000\">" + respuesta.getData().getEstados().get(2).getTitulo() + "  " + "</font><font color=\"#7E7E7E\">" + respuesta.getData().getEstados().get(2).getHora() + "</font>";
                            checkBox_c.setText(Html.fromHtml(htmlTextc));
                            // Four states mark a delivery order and three mark a pickup order, so
                            // the fourth checkbox is hidden; efectoEstados makes the same size > 3
                            // test.
                            if(respuesta.getData().getEstados().size()>3){
                            checkBox_d.setChecked(respuesta.getData().getEstados().get(3).getEstado());
                            String htmlTextd = "<font color=\"#000000\">" + respuesta.getData().getEstados().get(3).getTitulo() + "  " + "</font><font color=\"#7E7E7E\">" + respuesta.getData().getEstados().get(3).getHora() + "</font>";
                            checkBox_d.setText(Html.fromHtml(htmlTextd));}else {
                                checkBox_d.setVisibility(View.GONE);
                            }

                            final List<JSON_EstadosPedido.Estado> estados=respuesta.getData().getEstados();
                            final JSON_EstadosPedido.Conductor conductor=respuesta.getData().getConductor();
                            efectoEstados(estados,conductor);

                        } else {
                            // Concatenating with "" turns a null server message into the text
                            // "null", so the toast never gets a null string.
                            msj(respuesta.getMensaje()+"");
                        }

                    } catch (Exception e) {
                        msj(e.getMessage()+"");
                    }
                } else {
                    msj("Error" + " Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_EstadosPedido>> call, Throwable t) {
                // A transport failure shows a toast and then the full-screen network dialog, whose
                // accept button retries cargar.
                msj("Error, activa tus datos o una red wifi");
                System.out.println(t.toString()+"  ascascasc");
                internet(1);
            }
        });
    }

    /**
     * Animates the progress track in chained 800 ms steps: icon a lights at once, bar a fills and
     * icon b lights at 800 ms, icon c at 1600 ms and icon d at 2400 ms. The first bar and the
     * second icon run on every call; later steps run only while their conditions hold. The same
     * method also sets the title and switches between the delivery and pickup layouts.
     */
    private void efectoEstados(final List<JSON_EstadosPedido.Estado> estados, final JSON_EstadosPedido.Conductor conductor) {
        // One Animation instance per icon, so the bounces on different views run independently.
        Animation myAnim0 =AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation myAnim1 =AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation myAnim2 =AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation myAnim3 =AnimationUtils.loadAnimation(this, R.anim.bounce);
// The first icon switches to its "on" drawable and bounces only when the first state is done.
if(estados.get(0).getEstado()){
    imageView_a.setBackgroundResource(R.drawable.ic_proceso_a_on);
    imageView_a.startAnimation(myAnim0);
}
// Delivery orders (more than three states) only get a title; pickup orders hide the delivery rows
// and the time row, show the store location block and put the store marker on the map.
if(respuesta.getData().getEstados().size()>3){getSupportActionBar().setTitle("Pedido # "+respuesta.getData().getIdpedido()+"  - Delivery");}
else {
    getSupportActionBar().setTitle("Pedido # "+respuesta.getData().getIdpedido()+" - Recoger en tienda");
    LinearLayout ll3 = findViewById(R.id.ll3);
    LinearLayout ll3a = findViewById(R.id.ll3a);
    ll3.setVisibility(View.GONE);
    ll3a.setVisibility(View.GONE);
    LinearLayout lltiempo_pedido = findViewById(R.id.lltiempo_pedido);
    lltiempo_pedido.setVisibility(View.GONE);
    LinearLayout ll_ubicacion_comercio = findViewById(R.id.ll_ubicacion_comercio);
    ll_ubicacion_comercio.setVisibility(View.VISIBLE);
    // The marker drawable is scaled to 160 by 160 pixels without filtering before it becomes the
    // marker icon.
    int height = 160;
    int width = 160;
    BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.marker_comercio);
    Bitmap b = bitmapdraw.getBitmap();
    Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);

    // The coordinates arrive as strings; a value that is not numeric makes parseDouble throw, and
    // that exception reaches the catch in cargar because this method runs inside that try block.
    LatLng ubicacionComercio = new LatLng(Double.parseDouble(respuesta.getData().getLatitudcomercio()), Double.parseDouble(respuesta.getData().getLongitudcomercio()));
    // The store's marker is the only one, so each load replaces it.
    mMap.clear();
    mMap.addMarker(new MarkerOptions().position(ubicacionComercio).title(respuesta.getData().getNombrecomercio()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

    // A flat camera at zoom 14 centred on the store; the pickup branch below animates again with a
    // 45-degree bearing and tilt once the second state is done.
    CameraPosition cameraPosition = new CameraPosition.Builder()
            .target(ubicacionComercio)      // Sets the center of the map to the store
            .zoom(14)                   // Sets the zoom
            .build();                   // Creates a CameraPosition from the builder
    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

}
// When the second state is done, a delivery order fills the driver card, while a pickup order
// redraws the store marker with a tilted camera.
if(estados.get(1).getEstado()){
if(respuesta.getData().getEstados().size()>3){
cv_conductor.setVisibility(View.VISIBLE);
    System.out.println(preferencias.getBaseArchivos()+conductor.getFotografia()+" bghbhbhbh");
    // The driver's photo URL is the stored files base plus the relative path from the response.
    Glide.with(PedidoProceso.this).load(preferencias.getBaseArchivos()+conductor.getFotografia()).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(iv_perfil);
    // An empty QR path hides the QR entry; when it is visible, a click opens the full image in
    // pagarQr.
    if(conductor.getImagen_qr().equals("")){
    cardClienteImagenQr.setVisibility(View.GONE);}
    cardClienteImagenQr.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pagarQr(preferencias.getBaseArchivos()+conductor.getImagen_qr());
        }
    });
    nombre.setText(conductor.getNombre());
    // Shows the country code and the number separated by a space.
    celular.setText(conductor.getCodigopais()+" "+conductor.getTelefono());
    // Kept for contactar, which builds the call and WhatsApp numbers from it.
    conductorDatos=conductor;}else {
    LinearLayout ll3 = findViewById(R.id.ll3);
    LinearLayout ll3a = findViewById(R.id.ll3a);
    ll3.setVisibility(View.GONE);
    ll3a.setVisibility(View.GONE);
    LinearLayout lltiempo_pedido = findViewById(R.id.lltiempo_pedido);
    lltiempo_pedido.setVisibility(View.GONE);
    LinearLayout ll_ubicacion_comercio = findViewById(R.id.ll_ubicacion_comercio);
    ll_ubicacion_comercio.setVisibility(View.VISIBLE);
    int height = 160;
    int width = 160;
    BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.marker_comercio);
    Bitmap b = bitmapdraw.getBitmap();
    Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);

    LatLng ubicacionComercio = new LatLng(Double.parseDouble(respuesta.getData().getLatitudcomercio()), Double.parseDouble(respuesta.getData().getLongitudcomercio()));
    // The store's marker is the only one, so each load replaces it.
    mMap.clear();
    mMap.addMarker(new MarkerOptions().position(ubicacionComercio).title(respuesta.getData().getNombrecomercio()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

    CameraPosition cameraPosition = new CameraPosition.Builder()
            .target(ubicacionComercio)      // Sets the center of the map to the store
            .zoom(14)// Sets the zoom
             .bearing(45)                // Sets the orientation of the camera
            .tilt(45)                   // Sets the tilt of the camera to 45 degrees
            .build();                   // Creates a CameraPosition from the builder
    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
}


    // Animates the bar's "progress" property from its current value to 100 over 800 ms with
    // deceleration; because it starts from getProgress, a refresh on a full bar does not restart
    // it from zero.
    ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar_a, "progress",progressBar_a.getProgress(), 100);
    progressAnimator.setDuration(800);
    progressAnimator.setInterpolator(new DecelerateInterpolator());
    progressAnimator.start();
    // The Handler posts to the main looper; the 800 ms delay matches the bar animation, so the
    // next icon lights just as the bar fills.
    new Handler().postDelayed(new Runnable() {
        public void run() {
            imageView_b.setBackgroundResource(R.drawable.ic_proceso_b_on);
            imageView_b.startAnimation(myAnim1);
            // The third step needs both the third state and a driver; the && stops the chain when
            // the driver is null.
            if(estados.get(2).getEstado()&&conductor!=null){

                cv_conductor.setVisibility(View.VISIBLE);
                tv_seguirConductor.setVisibility(View.VISIBLE);

                ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar_b, "progress",progressBar_b.getProgress(), 100);
                progressAnimator.setDuration(800);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
                progressAnimator.start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imageView_c.setBackgroundResource(R.drawable.ic_proceso_c_on);
                        imageView_c.startAnimation(myAnim2);
                        // The fourth state is read only inside the third step, so it is checked
                        // only after the driver step has run.
                        if(estados.get(3).getEstado()){

                            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar_c, "progress",progressBar_c.getProgress(), 100);
                            progressAnimator.setDuration(800);
                            progressAnimator.setInterpolator(new DecelerateInterpolator());
                            progressAnimator.start();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    imageView_d.setBackgroundResource(R.drawable.ic_proceso_d_on);
                                    imageView_d.startAnimation(myAnim3);
                                }
                            },800);

                        }
                    }
                },800);
            }
        }
    },800);


}
}
    /**
     * Opens a full-screen dialog with the QR image as a square 93% of the screen width, so a width
     * of 1080 px gives (int)(1004.4) = 1004 px. The download label renders the image view into a
     * bitmap, writes it as a PNG to the external cache and offers it through a share chooser.
     */
    private void pagarQr(String url) {

        final Dialog dialog = new Dialog(this);
        // The transparent background and the no-title feature are set before setContentView, which
        // requestWindowFeature requires.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credencial);
        final ImageView imageView = dialog.findViewById(R.id.iv_credencial);
        final TextView descargarqr = dialog.findViewById(R.id.descargarqr);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int ladoQr=(int)(width*0.93);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ladoQr,ladoQr));
        descargarqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = getBitmapFromView(imageView);
                try { StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    File file = new File(PedidoProceso.this.getExternalCacheDir(), "compartir.png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 has no effect on the result.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    // The file is made readable by everyone so the app chosen in the share dialog
                    // can open it from the cache.
                    file.setReadable(true, false);
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, "Compartir imagen via:"));
                } catch (Exception e) { e.printStackTrace();System.out.println(e.getMessage()+" ***");
                    msj(e.getMessage()+"");
                }

            }
        });


        // Glide fills the view asynchronously, so a share made before the load finishes captures
        // the placeholder.
        Glide.with(PedidoProceso.this).load(url).centerCrop().dontAnimate().placeholder(R.drawable.imagen_espera).into(imageView);
        // The dialog window is sized to the full screen in pixels.
        dialog.getWindow().setLayout(width, height);
        dialog.show();


    }
    /**
     * Draws the view at its current laid-out size onto an ARGB_8888 bitmap, painting its
     * background first, or black when it has none. Bitmap.createBitmap throws when the width or
     * height is 0, which is the case for a view that has not been laid out yet.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw black background on the canvas
            canvas.drawColor(Color.BLACK);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    //Nos servira para mostrar un mensaje cada vez que es llamado
    private void msj(String mensaje) {
        // Centred short toast used for every status and error message on this screen.
        final Toast toast = Toast.makeText(this, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //Metodo para inicializar tods los controladores de la vista
    private void inciar() {

        // The toolbar must become the support action bar before getSupportActionBar is used, here
        // and for the titles set later in efectoEstados.
        Toolbar toolbar = findViewById(R.id.toolbar);//Declara la barra de acción
        setSupportActionBar(toolbar);//Pasa eñ widget toolbar para que se comporte como action bar

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//metodo para crear y visualizar la flecha delretorno a la actividad anterior
        getSupportActionBar().setHomeButtonEnabled(true);//La flecha de regreso en el ActionBar ahora se puede clickear
        cv_conductor = findViewById(R.id.cv_conductor);
        nombre=findViewById(R.id.cardClienteNombre);
        celular=findViewById(R.id.cardClienteCelular);
        iv_perfil=findViewById(R.id.cardClienteImagen);
        cardClienteImagenQr=findViewById(R.id.cardClienteImagenQr);


        progressBar_a = findViewById(R.id.progressbar1);
        progressBar_b = findViewById(R.id.progressbar2);
        progressBar_c = findViewById(R.id.progressbar3);

        iv_empresa = findViewById(R.id.pedido_proceso_imagen);
        imageView_a = findViewById(R.id.iv_pedido_proceso_a);
        imageView_b = findViewById(R.id.iv_pedido_proceso_b);
        imageView_c = findViewById(R.id.iv_pedido_proceso_c);
        imageView_d = findViewById(R.id.iv_pedido_proceso_d);

        checkBox_a = findViewById(R.id.cb_pedido_proceso_a);
        checkBox_b = findViewById(R.id.cb_pedido_proceso_b);
        checkBox_c = findViewById(R.id.cb_pedido_proceso_c);
        checkBox_d = findViewById(R.id.cb_pedido_proceso_d);

        tv_monto = findViewById(R.id.tv_pedido_proceso_montoTotal);
        tv_titulo = findViewById(R.id.tv_pedido_proceso_titulo);
        tv_nombreEmpresa = findViewById(R.id.tv_pedido_proceso_empresa);
        tv_metodoPago=findViewById(R.id.tv_pedido_proceso_metodo_pago);
        tv_tiempo=findViewById(R.id.tv_pedido_proceso_tiempo);
        tv_seguirConductor = findViewById(R.id.tv_seguirConductor);

        // Starts the first bar at 0 so the first animation fills it from empty.
        progressBar_a.setProgress(0);


        swipeRefreshLayout = findViewById(R.id.swipelayout_Inicio);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh, R.color.colorPrimary,  R.color.colorBlanco);
        //Relentiza el refresco del swipe
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner runs for a fixed 1.5 s before cargar is called; it does not track
                // how long the request takes.
                swipeRefreshLayout.setRefreshing(true);//Activamos la animación
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {  //Detiene la animación y vuelve a cargar el pedido
                        swipeRefreshLayout.setRefreshing(false);
                        cargar();
                    }
                    //Retardo en milisegundos
                }, 1500);

            }
        });
    }

    /**
     * Full-screen dialog shown after a transport failure; both the button and the layout around it
     * call cargar and then close the dialog.
     */
    private void internet(final int x) {
        final Dialog dialog = new Dialog(PedidoProceso.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);

        final TextView bt_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        final LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        bt_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cargar runs before the dialog is dismissed; if the retry fails too, onFailure
                // opens a new dialog.
                cargar();
                dialog.dismiss();
            }
        });
        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar();
                dialog.dismiss();
            }
        });

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();



    }

    /**
     * Opens the order detail screen; the View parameter lets it serve as a click handler.
     */
    public void verDetallePedido(View view) {
        startActivity(new Intent(this,DetallePedido.class));
    }

    public void mapa(View view) {

        // Uses the Google Maps order screen only when Google Play services reports SUCCESS, and
        // the alternative map screen otherwise.
        if(isGMSAvailable()) {
            startActivity(new Intent(PedidoProceso.this, MapsPedido.class));
        }else
            {
            startActivity(new Intent(PedidoProceso.this, MapsPedidoHuawei.class));
        }
    }

    @Override
    public void onBackPressed(){
        Intent i;
        // A saved latitude of 0 sends the user to the location screen, picked by Play services
        // availability; any other value goes to the main menu. NEW_TASK together with CLEAR_TASK
        // replaces the whole back stack, and super.onBackPressed is never called.
        if(preferencias.getLat()==0){
        if(isGMSAvailable()) {
            i = new Intent(PedidoProceso.this, UbicacionCliente.class);
        }else{
            i = new Intent(PedidoProceso.this, UbicacionClienteHuawei.class);
        }}else{
            i = new Intent(PedidoProceso.this, MenuPrincipal.class);
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available; a missing, outdated or disabled Play
     * services install returns false.
     */
    private boolean isGMSAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if(status == ConnectionResult.SUCCESS) return true;
        else return false;
    }
    /**
     * The close button reuses the back navigation.
     */
    public void cerrar(View view) {onBackPressed();
    }

    public void contactar(View view) {contactar();}


    /**
     * Offers "Llamar" at index 0 and "WhatsApp" at index 1. Both read conductorDatos, so they need
     * the driver data set in efectoEstados.
     */
    private void contactar(){
        ArrayList<String> list = new ArrayList<String>();
        list.add("Llamar");
        list.add("WhatsApp");

        new AlertDialog.Builder(this)
                .setTitle("Elija una Opción:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The 'i' argument contains the index position
                        // of the selected item
                        switch (i) {
                            case 0:
                                // The phone call uses the driver's number without the country
                                // code.
                                llamar(conductorDatos.getTelefono()+"");
                                break;
                            case 1:
                                // WhatsApp needs digits only, so the country code and number are
                                // joined and "+" is removed: "+12" and "3456" become "123456".
                                String tel=(conductorDatos.getCodigopais() +conductorDatos.getTelefono()+ "").replace("+", "").trim();
                                mensajeWhatssap(tel);
                                break;

                        }
                    }

                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();

    }

    /**
     * Opens the WhatsApp send URL for the number with ACTION_VIEW; any exception from
     * startActivity, such as no app to handle the link, becomes a toast.
     */
    private void mensajeWhatssap(String tel){
        try {
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + tel );
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(sendIntent);
        } catch(Exception e) {
            Toast.makeText(PedidoProceso.this, "Función no disponible versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; an empty or null number shows a toast instead.
     */
    private void llamar(String llamar) {
        if (!TextUtils.isEmpty(llamar)) {
            String dial = "tel:" +llamar;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(PedidoProceso.this, "Ingresa un número de teléfono", Toast.LENGTH_SHORT).show();
        }
    }

    public void callCenter(View view) {

        // The stored phones are comma-separated, and each entry becomes an option "Call center n",
        // so "111,222" gives two options. An empty string still splits into one empty entry.
        final String[] contactos=preferencias.getTelefonos().split(",");
        final String opc[]=new String[contactos.length];

        for(int i=0;i<contactos.length;i++){
            opc[i]= "Call center "+(i+1);
        }

        new AlertDialog.Builder(this)
                .setTitle("Contacto")
                .setSingleChoiceItems(opc, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("Contactar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The checked position is read when the user confirms, because the single-choice
                // listener does nothing; the list starts with item 0 checked.
                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                String tel=contactos[selectedPosition];

                whatsapp(tel);
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        })
                .show();
    }

    private void whatsapp(String tel) {
        // The greeting is already percent-encoded (%20 for spaces) because it is appended raw to
        // the query string.
        String mensaje = "Hola%20"
                + "Tienda%20Ejemplo%20"+"tengo%20una%20consulta";
        try {
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + tel+"&text="+mensaje );
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(sendIntent);
        } catch(Exception e) {
            Toast.makeText(PedidoProceso.this, "Función no disponible version de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a geo: URI centred on the store, with a labelled query for the same coordinates, and
     * limits it to the Google Maps app with setPackage. If that app is missing, startActivity
     * throws ActivityNotFoundException and the toast is shown instead.
     */
    public void verUbicacion(View view) {

            String latitud=respuesta.getData().getLatitudcomercio();
            String longitud=respuesta.getData().getLongitudcomercio();
            String coordenadas = latitud+ "," + longitud;
            String marcador = respuesta.getData().getNombrecomercio();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("geo:"+coordenadas+"?q="+coordenadas+"("+marcador+")"));
            intent.setPackage("com.google.android.apps.maps");
            try {
                intent.putExtra("marker",new MarkerOptions().position(new LatLng(Double.parseDouble(respuesta.getData().getLatitudcomercio()), Double.parseDouble(respuesta.getData().getLongitudcomercio()))).title(marcador));
                startActivity(intent);
            }
            catch (Exception e){
                Toast.makeText(this, "La aplicación de Google Maps no está instalada", Toast.LENGTH_SHORT).show();
            }

    }

    public void contactarAlComercio(View view) {

            // Uses the same digits-only rule as the driver's WhatsApp: country code plus number,
            // with "+" removed.
            String tel=(respuesta.getData().getCodigopaistelefonocomercio() +respuesta.getData().getTelefonocomercio()).replace("+", "").trim();
            mensajeWhatssap(tel);

    }

    public void contactarAlComercioLlamada(View view) {
        // The call uses the store's number without its country code.
        llamar(respuesta.getData().getTelefonocomercio()+"");
    }

    private void descargar(String url, String nombreFile, String ext) {}
}
