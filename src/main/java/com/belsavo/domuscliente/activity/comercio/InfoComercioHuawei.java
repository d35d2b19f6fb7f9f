/*
 * Replaces only mostrarMapa of InfoComercio, drawing the same titled marker at the same zoom with
 * HMS classes, so the store data and the schedule loading are inherited unchanged.
 */
package com.belsavo.domuscliente.activity.comercio;

import com.belsavo.domuscliente.R;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;

/**
 * InfoComercio on the HMS map, for devices without Google Play services.
 */
public class InfoComercioHuawei extends InfoComercio {

    @Override
    protected void mostrarMapa(double latitud, double longitud, String nombre) {
        SupportMapFragment mapa = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_info_mapa, mapa).commitNow();
        mapa.getMapAsync(huaweiMap -> {
            LatLng punto = new LatLng(latitud, longitud);
            huaweiMap.addMarker(new MarkerOptions().position(punto).title(nombre));
            // newLatLngZoom centres on the point at zoom 15, matching the parent's CameraPosition
            // built with zoom 15.
            huaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(punto, 15));
        });
    }
}
