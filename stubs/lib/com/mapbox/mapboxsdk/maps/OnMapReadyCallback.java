package com.mapbox.mapboxsdk.maps;

/** Stand-in for Mapbox's OnMapReadyCallback (not served by any registry here). */
public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
