package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Stand-in for the Mapbox Maps SDK entry point (not served by any registry here: the served build
 * loads a native renderer): there is nothing to set up on the host.
 */
public final class Mapbox {
    private Mapbox() {
    }

    /**
     * A new instance on every call, where Mapbox keeps one.
     */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        return new Mapbox();
    }
}
