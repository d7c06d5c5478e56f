package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Stand-in for the Mapbox Maps SDK entry point (not served by any registry here: the served build
 * loads a native renderer): keeps the application context and the access token.
 */
public final class Mapbox {
    private static Mapbox sInstance;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        sInstance = new Mapbox(context.getApplicationContext(), accessToken);
        return sInstance;
    }

    public static synchronized String getAccessToken() {
        return sInstance == null ? null : sInstance.accessToken;
    }
}
