package com.mapbox.mapboxsdk.annotations;

/** Stand-in for Mapbox's Polygon (not served by any registry here): nothing is drawn on the host. */
public final class Polygon {
    Polygon(PolygonOptions options) {
    }
}
