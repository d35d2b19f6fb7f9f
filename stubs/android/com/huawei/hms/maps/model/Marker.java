// Stand-in for Huawei's HMS Maps SDK's Marker: a marker kept by the HuaweiMap stand-in.
package com.huawei.hms.maps.model;

public class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
