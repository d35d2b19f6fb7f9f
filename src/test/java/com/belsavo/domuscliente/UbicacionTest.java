/*
 * Tests the client location screens, in both the Google and Huawei map versions, and the
 * saved-places list in the main menu, against the server PruebaApp starts. The helpers pick the
 * Google version by installing the Google Play services package, fetch the screen's map through
 * its fragment, and wait for the places list to load. The tests then save, select, delete and
 * confirm places and check that the map camera, Preferencias and the next started screen follow.
 * Opening a fresh screen after a change checks that the change reached the server and is not only
 * in the local list.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.UbicacionCliente;
import com.belsavo.domuscliente.activity.UbicacionClienteHuawei;
import com.belsavo.domuscliente.adapter.AdapterLugaresFavoritosMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hms.maps.HuaweiMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class UbicacionTest extends PruebaApp {

    private void conGooglePlay() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // With this package installed, the Google screen is the one that opens; the tests without
        // it get UbicacionClienteHuawei.
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    private static RecyclerView lugares(UbicacionCliente ubicacion) {
        return ubicacion.findViewById(R.id.rv_ubicacion_lugares);
    }

    private static <T extends UbicacionCliente> T esperarLugares(T ubicacion) throws Exception {
        // The places come from the server, so the list has no adapter until they arrive.
        esperar(() -> lugares(ubicacion).getAdapter() != null);
        return ubicacion;
    }

    private static GoogleMap mapaGoogle(UbicacionCliente ubicacion) {
        List<GoogleMap> mapa = new ArrayList<>();
        ((com.google.android.gms.maps.SupportMapFragment) ubicacion.getSupportFragmentManager().findFragmentById(R.id.fl_ubicacion_mapa)).getMapAsync(mapa::add);
        shadowOf(Looper.getMainLooper()).idle();
        return mapa.get(0);
    }

    private static HuaweiMap mapaHuawei(UbicacionCliente ubicacion) {
        List<HuaweiMap> mapa = new ArrayList<>();
        ((com.huawei.hms.maps.SupportMapFragment) ubicacion.getSupportFragmentManager().findFragmentById(R.id.fl_ubicacion_mapa)).getMapAsync(mapa::add);
        shadowOf(Looper.getMainLooper()).idle();
        return mapa.get(0);
    }

    @Test
    public void elPrimerInicioVaALaUbicacionYConfirmarUnPuntoMovidoVuelveAlMenuConLaDireccion() throws Exception {
        conGooglePlay();
        // With no saved point or address, the menu finishes at once and starts the location
        // screen.
        preferencias.setLat(0);
        preferencias.setLng(0);
        preferencias.setDireccion("");
        ActivityController<MenuPrincipal> inicio = Robolectric.buildActivity(MenuPrincipal.class).setup();
        assertTrue(inicio.get().isFinishing());
        UbicacionCliente ubicacion = esperarLugares(abrirSiguiente(inicio.get()));
        assertEquals(UbicacionCliente.class, ubicacion.getClass());

        // Moves the camera to a new point, which confirming should take as the client's location.
        mapaGoogle(ubicacion).moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(-17.79, -63.17)).build()));
        ubicacion.findViewById(R.id.bt_ubicacion_confirmar).performClick();
        // Confirming with an empty address marks the field with an error and starts nothing.
        assertEquals("Ingrese la dirección", ((EditText) ubicacion.findViewById(R.id.et_ubicacion_direccion)).getError().toString());
        assertNull(shadowOf(ubicacion).peekNextStartedActivity());

        ((EditText) ubicacion.findViewById(R.id.et_ubicacion_direccion)).setText("Calle Junín 8");
        ((EditText) ubicacion.findViewById(R.id.et_ubicacion_referencia)).setText("Casa azul");
        ubicacion.findViewById(R.id.bt_ubicacion_confirmar).performClick();
        // The saved point is the camera target, -17.79 and -63.17, not the previous location.
        assertEquals(-17.79, preferencias.getLat(), 1e-5);
        assertEquals(-63.17, preferencias.getLng(), 1e-5);
        assertEquals("Casa azul", preferencias.getReferencia());
        Intent menu = shadowOf(ubicacion).peekNextStartedActivity();
        // The menu is restarted on a cleared task and shows the new address.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, menu.getFlags());
        MenuPrincipal principal = abrirSiguiente(ubicacion);
        assertEquals("Calle Junín 8", ((TextView) principal.findViewById(R.id.tv_menu_direccion)).getText().toString());
    }

    @Test
    public void guardarUnLugarLoListaYSeleccionarloLlevaSuPuntoYSuDireccion() throws Exception {
        conGooglePlay();
        UbicacionCliente ubicacion = esperarLugares(Robolectric.buildActivity(UbicacionCliente.class).setup().get());
        assertEquals(List.of("Casa", "Oficina"), filas(lugares(ubicacion), R.id.card_lugar_favorito_nombre));
        GoogleMap mapa = mapaGoogle(ubicacion);
        // The camera opens on the saved latitude, -17.78, set by PruebaApp.
        assertEquals(-17.78, mapa.getCameraPosition().target.latitude, 1e-5);

        ubicacion.findViewById(R.id.bt_ubicacion_guardar).performClick();
        // Saving with an empty name marks the name field with an error.
        assertEquals("Ingrese un nombre para el lugar", ((EditText) ubicacion.findViewById(R.id.et_ubicacion_alias)).getError().toString());
        ((EditText) ubicacion.findViewById(R.id.et_ubicacion_alias)).setText("casa");
        ubicacion.findViewById(R.id.bt_ubicacion_guardar).performClick();
        // A lowercase "casa" is refused as a duplicate of "Casa", so the name check ignores case.
        esperar(() -> "Ya tienes un lugar con ese nombre".equals(ultimoToast()));

        ((EditText) ubicacion.findViewById(R.id.et_ubicacion_alias)).setText("Gimnasio");
        ubicacion.findViewById(R.id.bt_ubicacion_guardar).performClick();
        esperar(() -> filas(lugares(ubicacion), R.id.card_lugar_favorito_nombre).equals(List.of("Casa", "Oficina", "Gimnasio")));

        // Lays the list out again so the holder for row 1 exists after the list has changed.
        filas(lugares(ubicacion), R.id.card_lugar_favorito_nombre);
        lugares(ubicacion).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selecionar).performClick();
        // Selecting Oficina moves the camera to its point and fills in its reference, and
        // confirming then saves its address and latitude.
        assertEquals(-17.785, mapa.getCameraPosition().target.latitude, 1e-9);
        assertEquals(-63.18, mapa.getCameraPosition().target.longitude, 1e-9);
        assertEquals("Piso 3", ((EditText) ubicacion.findViewById(R.id.et_ubicacion_referencia)).getText().toString());
        ubicacion.findViewById(R.id.bt_ubicacion_confirmar).performClick();
        assertEquals("Calle Sucre 45", preferencias.getDireccion());
        assertEquals(-17.785, preferencias.getLat(), 1e-5);
    }

    @Test
    public void eliminarQuitaElLugarEnElServidorYTocarloLoConfirma() throws Exception {
        UbicacionClienteHuawei ubicacion = esperarLugares(Robolectric.buildActivity(UbicacionClienteHuawei.class).setup().get());
        filas(lugares(ubicacion), R.id.card_lugar_favorito_nombre);
        // Deleting first asks for confirmation in an alert; only its positive button sends the
        // deletion.
        lugares(ubicacion).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_lugar_favorito_eliminar).performClick();
        tocar(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        esperar(() -> filas(lugares(ubicacion), R.id.card_lugar_favorito_nombre).equals(List.of("Oficina")));
        // A fresh screen lists only Oficina, so the deletion reached the server.
        UbicacionClienteHuawei otra = esperarLugares(Robolectric.buildActivity(UbicacionClienteHuawei.class).setup().get());
        assertEquals(List.of("Oficina"), filas(lugares(otra), R.id.card_lugar_favorito_nombre));

        tocarFila(lugares(otra), 0);
        // Tapping a row asks for confirmation, then saves that place as the location and opens the
        // menu.
        tocar(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Calle Sucre 45", preferencias.getDireccion());
        assertEquals(-17.785, preferencias.getLat(), 1e-5);
        assertEquals(MenuPrincipal.class.getName(), shadowOf(otra).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the menu on the client's places. */
    private static MenuPrincipal menuEnDirecciones() throws Exception {
        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        RecyclerView lista = menu.findViewById(R.id.rv_menu);
        esperar(() -> lista.getAdapter() != null);
        menu.findViewById(R.id.tv_menu_direcciones).performClick();
        esperar(() -> lista.getAdapter() instanceof AdapterLugaresFavoritosMenu);
        return menu;
    }

    /** Deletes both places, the second before the first delete's answer has come back. */
    private void eliminarLosDosSeguidos(RecyclerView lista) throws Exception {
        // Lays the list out so the holders for both rows exist.
        filas(lista, R.id.card_lugar_favorito_nombre);
        lista.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_lugar_favorito_eliminar).performClick();
        AlertDialog casa = ShadowAlertDialog.getLatestAlertDialog();
        // Both dialogs are opened before either is confirmed, so each must still delete the place
        // it was opened for even after the list shifts.
        lista.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_lugar_favorito_eliminar).performClick();
        AlertDialog oficina = ShadowAlertDialog.getLatestAlertDialog();
        tocar(casa, AlertDialog.BUTTON_POSITIVE);
        tocar(oficina, AlertDialog.BUTTON_POSITIVE);
        // Once both answers are back the list is empty, and a fresh screen confirms that the
        // server has no places left.
        esperar(() -> lista.getAdapter().getItemCount() == 0);
        UbicacionClienteHuawei otra = esperarLugares(Robolectric.buildActivity(UbicacionClienteHuawei.class).setup().get());
        assertEquals(0, lugares(otra).getAdapter().getItemCount());
    }

    @Test
    public void dosEliminacionesSeguidasQuitanCadaUnaSuLugar() throws Exception {
        eliminarLosDosSeguidos(lugares(esperarLugares(Robolectric.buildActivity(UbicacionClienteHuawei.class).setup().get())));
    }

    @Test
    public void enElMenuDosEliminacionesSeguidasQuitanCadaUnaSuLugar() throws Exception {
        // The same double deletion runs on the menu's list, which shares the places row layout.
        eliminarLosDosSeguidos(menuEnDirecciones().findViewById(R.id.rv_menu));
    }

    @Test
    public void enElMapaDeHuaweiSeConfirmaYSeGuardaElCentro() throws Exception {
        UbicacionClienteHuawei ubicacion = esperarLugares(Robolectric.buildActivity(UbicacionClienteHuawei.class).setup().get());
        HuaweiMap mapa = mapaHuawei(ubicacion);
        // The camera opens on the saved longitude, -63.185.
        assertEquals(-63.185, mapa.getCameraPosition().target.longitude, 1e-5);
        mapa.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(new com.huawei.hms.maps.model.LatLng(-17.76, -63.2), 16));
        ((EditText) ubicacion.findViewById(R.id.et_ubicacion_alias)).setText("Parque");
        ubicacion.findViewById(R.id.bt_ubicacion_guardar).performClick();
        // The new place is saved at the moved camera center, so the list grows to 3.
        esperar(() -> lugares(ubicacion).getAdapter().getItemCount() == 3);
        ubicacion.findViewById(R.id.bt_ubicacion_confirmar).performClick();
        assertEquals(-17.76, preferencias.getLat(), 1e-5);
        assertEquals(MenuPrincipal.class.getName(), shadowOf(ubicacion).getNextStartedActivity().getComponent().getClassName());

        UbicacionClienteHuawei otra = esperarLugares(Robolectric.buildActivity(UbicacionClienteHuawei.class).setup().get());
        filas(lugares(otra), R.id.card_lugar_favorito_nombre);
        lugares(otra).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_selecionar).performClick();
        // Selecting the new third place in a fresh screen moves the camera to -17.76, so the
        // center was stored with it.
        assertEquals(-17.76, mapaHuawei(otra).getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void lasDireccionesDelMenuConfirmanYAbrenLaUbicacionEnElLugar() throws Exception {
        MenuPrincipal menu = menuEnDirecciones();
        RecyclerView lista = menu.findViewById(R.id.rv_menu);
        assertEquals(List.of("Casa", "Oficina"), filas(lista, R.id.card_lugar_favorito_nombre));

        // The select icon opens the location screen centered on that place, here Oficina at
        // -17.785.
        lista.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selecionar).performClick();
        UbicacionClienteHuawei ubicacion = abrirSiguiente(menu);
        assertEquals(-17.785, mapaHuawei(ubicacion).getCameraPosition().target.latitude, 1e-9);

        tocarFila(lista, 1);
        // Tapping the row and confirming saves Oficina's address and restarts the menu with the
        // extra mapa set to true.
        tocar(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Calle Sucre 45", preferencias.getDireccion());
        Intent reinicio = shadowOf(menu).getNextStartedActivity();
        assertEquals(MenuPrincipal.class.getName(), reinicio.getComponent().getClassName());
        assertTrue(reinicio.getBooleanExtra("mapa", false));
    }

    @Test
    public void sinServidorLaListaDeLugaresAvisa() throws Exception {
        // With the server stopped, loading the places fails and the screen shows a connection
        // error toast.
        servidor.detener();
        Robolectric.buildActivity(UbicacionClienteHuawei.class).setup();
        esperar(() -> "Error, activa tus datos o una red wifi".equals(ultimoToast()));
    }
}
