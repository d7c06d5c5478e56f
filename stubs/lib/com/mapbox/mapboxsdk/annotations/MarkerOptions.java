package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Stand-in for Mapbox's MarkerOptions (not served by any registry here): builds a Marker. */
public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** The host draws no icon. */
    public MarkerOptions icon(Icon icon) {
        return this;
    }

    public Marker getMarker() {
        if (position == null) throw new IllegalStateException("Invalid marker: position is not set");
        return new Marker(this);
    }
}
