/*
 * Swaps the Google map for the HMS map by overriding the three map-bound methods of
 * UbicacionCliente. The form, the favourites, confirmar and guardar run unchanged on the point
 * that this class's centro returns.
 */
package com.belsavo.domuscliente.activity;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.utilis.WorkaroundMapFragmentHuawei;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;

/**
 * UbicacionCliente on the HMS map, for devices without Google Play services.
 */
public class UbicacionClienteHuawei extends UbicacionCliente {
    /**
     * This field hides the parent's private GoogleMap, which is never set here because the
     * parent's mostrarMapa is overridden. For that reason each parent method that touches the map
     * is overridden too.
     */
    private HuaweiMap mapa;

    @Override
    protected void mostrarMapa(double latitud, double longitud) {
        WorkaroundMapFragmentHuawei fragment = new WorkaroundMapFragmentHuawei();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_ubicacion_mapa, fragment).commitNow();
        fragment.setListener(this::soltarMapa);
        fragment.getMapAsync(huaweiMap -> {
            mapa = huaweiMap;
            moverMapa(latitud, longitud);
        });
    }

    @Override
    protected void moverMapa(double latitud, double longitud) {
        mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 16));
    }

    @Override
    protected double[] centro() {
        LatLng centro = mapa.getCameraPosition().target;
        return new double[]{centro.latitude, centro.longitude};
    }
}
