package com.mapbox.mapboxsdk.location.modes;

/** Stand-in for Mapbox's RenderMode constants (not served by any registry here). */
public final class RenderMode {
    public static final int NORMAL = 18;
    public static final int COMPASS = 4;

    private RenderMode() {
    }
}
