/*
 * Replaces the two map hooks of MapsPedido with HMS Maps classes; the title, the parsing and the
 * polling loop are inherited unchanged. It keeps its own driver marker because the parent's field
 * is private and of the Google type, and moverConductor moves this one.
 */
package com.belsavo.domuscliente.activity.pedido;

import com.belsavo.domuscliente.R;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

/**
 * MapsPedido on the HMS map, for devices without Google Play services.
 */
public class MapsPedidoHuawei extends MapsPedido {
    private Marker conductor;

    @Override
    protected void mostrarMapa(double latComercio, double lngComercio, String comercio, double latConductor, double lngConductor, String nombreConductor) {
        SupportMapFragment mapa = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_maps_pedido, mapa).commitNow();
        mapa.getMapAsync(huaweiMap -> {
            huaweiMap.addMarker(new MarkerOptions().position(new LatLng(latComercio, lngComercio)).title(comercio));
            conductor = huaweiMap.addMarker(new MarkerOptions().position(new LatLng(latConductor, lngConductor)).title(nombreConductor));
            // Same framing as the parent: centred on the driver at zoom 14.
            huaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latConductor, lngConductor), 14));
        });
    }

    @Override
    protected void moverConductor(double latitud, double longitud) {
        conductor.setPosition(new LatLng(latitud, longitud));
    }
}
