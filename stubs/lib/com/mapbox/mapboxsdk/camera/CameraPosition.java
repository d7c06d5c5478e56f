package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Stand-in for Mapbox's CameraPosition (not served by any registry here): target and zoom. */
public final class CameraPosition {
    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom;
    }
}
