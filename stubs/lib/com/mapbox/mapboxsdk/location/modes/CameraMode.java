package com.mapbox.mapboxsdk.location.modes;

/** Stand-in for Mapbox's CameraMode constants (not served by any registry here). */
public final class CameraMode {
    public static final int NONE = 8;
    public static final int TRACKING = 24;
    public static final int TRACKING_GPS = 34;

    private CameraMode() {
    }
}
