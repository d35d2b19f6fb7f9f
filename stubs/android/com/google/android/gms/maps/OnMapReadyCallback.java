// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose renderer lives in the
// device's Play services app, which is not here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
