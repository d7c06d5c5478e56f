package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Stand-in for the Mapbox Maps SDK entry point (not served by any registry here: the served build
 * loads a native renderer): keeps the application context.
 */
public final class Mapbox {
    private static Mapbox sInstance;
    private final Context context;

    private Mapbox(Context context) {
        this.context = context;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        sInstance = new Mapbox(context.getApplicationContext());
        return sInstance;
    }
}
