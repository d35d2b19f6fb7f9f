// Stand-in for the Google Maps SDK's GoogleMap: keeps the markers added and the camera position; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers and the camera are only recorded: animateCamera jumps straight to the new position,
 * unlike the SDK, which moves the camera over time.
 */
public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();

    public boolean setMapStyle(MapStyleOptions style) {
        // Any non-null style counts as applied here, while the SDK returns false when the style
        // JSON fails to parse.
        return style != null;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.destino;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public static class UiSettings {
        public void setZoomControlsEnabled(boolean enabled) {
        }

        public void setCompassEnabled(boolean enabled) {
        }

        public void setMyLocationButtonEnabled(boolean enabled) {
        }
    }
}
