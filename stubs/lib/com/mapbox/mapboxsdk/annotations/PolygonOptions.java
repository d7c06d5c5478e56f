package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Stand-in for Mapbox's PolygonOptions (not served by any registry here): the host draws no polygon, so the ring and fill are taken and dropped. */
public final class PolygonOptions {
    public PolygonOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public Polygon getPolygon() {
        return new Polygon(this);
    }
}
