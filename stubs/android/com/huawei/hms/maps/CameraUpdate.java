// Stand-in for Huawei's HMS Maps SDK's CameraUpdate: the camera position it moves the map to.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition destino;

    CameraUpdate(CameraPosition destino) {
        this.destino = destino;
    }
}
