package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Stand-in for Mapbox's CameraUpdate (not served by any registry here): a new target, optionally a zoom. */
public final class CameraUpdate {
    private final LatLng target;
    private final double zoom;

    CameraUpdate(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The position the update leads to from the map's current one; a NaN zoom keeps the zoom. */
    public CameraPosition getCameraPosition(MapboxMap map) {
        return new CameraPosition(target, Double.isNaN(zoom) ? map.getCameraPosition().zoom : zoom);
    }
}
