// Stand-in for the Google Maps SDK's CameraUpdate: the camera position it moves the map to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition destino;

    CameraUpdate(CameraPosition destino) {
        this.destino = destino;
    }
}
