// Stand-in for Huawei's HMS Maps SDK (not served by any registry here).
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap huaweiMap);
}
