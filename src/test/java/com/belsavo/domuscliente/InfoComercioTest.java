/*
 * Opens the commerce info screen from the commerce screen's info button. It checks the schedule
 * list and the map marker, running once with the Google Maps implementation and once with the
 * Huawei one. Which activity class opens depends only on whether a Google Play services package is
 * installed in the shadow package manager. Both variants share the InfoComercio type, so
 * revisarHorarios checks them the same way.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.activity.comercio.InfoComercio;
import com.belsavo.domuscliente.activity.comercio.InfoComercioHuawei;
import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class InfoComercioTest extends PruebaApp {

    /**
     * Row order of the schedule list, Monday first.
     */
    private static final String[] DIAS = {"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo"};

    private void revisarHorarios(InfoComercio info) throws Exception {
        assertEquals("Pizzería Roma", ((TextView) info.findViewById(R.id.tv_info_nombre)).getText().toString());
        assertEquals("Mínimo 30 Bs", ((TextView) info.findViewById(R.id.tv_info_minimo)).getText().toString());
        RecyclerView horarios = info.findViewById(R.id.rv_info_horarios);
        esperar(() -> horarios.getAdapter() != null);
        // Each weekday appears exactly once, in this order.
        assertEquals(List.of(DIAS), filas(horarios, R.id.tv_card_horario_dia));
        // A day with two ranges lists each one followed by two spaces, trailing spaces included.
        assertEquals("11:00 - 15:00  18:00 - 23:00  ", filas(horarios, R.id.tv_card_horario_hora).get(0));
        // getValue() runs from 1 (Monday) to 7 (Sunday). Subtracting 1 gives the row index, so
        // Sunday maps to row 6.
        int hoy = LocalDate.now().getDayOfWeek().getValue() - 1;
        TextView dia = horarios.findViewHolderForAdapterPosition(hoy).itemView.findViewById(R.id.tv_card_horario_dia);
        assertEquals(Color.parseColor("#1E546C"), dia.getCurrentTextColor());
        // The modulo wraps Sunday's next day to row 0, so this always checks a row other than
        // today's. Only today's row carries the highlight color.
        TextView otro = horarios.findViewHolderForAdapterPosition((hoy + 1) % 7).itemView.findViewById(R.id.tv_card_horario_dia);
        assertEquals(Color.parseColor("#202020"), otro.getCurrentTextColor());
    }

    @Test
    public void conGooglePlayMuestraLosHorariosYElComercioEnElMapa() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installing the Play services package before opening the commerce makes the info button
        // pick the Google Maps variant.
        shadowOf(app.getPackageManager()).installPackage(gms);
        Comercio comercio = abrirComercio("Pizzería Roma");
        comercio.findViewById(R.id.iv_comercio_info).performClick();
        InfoComercio info = abrirSiguiente(comercio);
        assertEquals(InfoComercio.class, info.getClass());
        revisarHorarios(info);
        List<GoogleMap> mapa = new ArrayList<>();
        ((com.google.android.gms.maps.SupportMapFragment) info.getSupportFragmentManager().findFragmentById(R.id.fl_info_mapa)).getMapAsync(mapa::add);
        // getMapAsync delivers the map through the main looper. Idling it runs the callback, so
        // the list has its element before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pizzería Roma", mapa.get(0).getMarkers().get(0).getTitle());
        assertEquals(-17.7833, mapa.get(0).getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void sinGooglePlayHaceLoMismoEnElMapaDeHuawei() throws Exception {
        Comercio comercio = abrirComercio("Pizzería Roma");
        comercio.findViewById(R.id.iv_comercio_info).performClick();
        InfoComercio info = abrirSiguiente(comercio);
        // With no Play services package installed, the same button opens the Huawei subclass
        // instead.
        assertEquals(InfoComercioHuawei.class, info.getClass());
        revisarHorarios(info);
        List<HuaweiMap> mapa = new ArrayList<>();
        ((com.huawei.hms.maps.SupportMapFragment) info.getSupportFragmentManager().findFragmentById(R.id.fl_info_mapa)).getMapAsync(mapa::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pizzería Roma", mapa.get(0).getMarkers().get(0).getTitle());
        // The Huawei map is checked on the longitude, while the Google map is checked on the
        // latitude.
        assertEquals(-63.1821, mapa.get(0).getCameraPosition().target.longitude, 1e-9);
    }
}
