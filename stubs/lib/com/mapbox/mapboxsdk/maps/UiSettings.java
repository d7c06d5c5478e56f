package com.mapbox.mapboxsdk.maps;

/** Stand-in for Mapbox's UiSettings (not served by any registry here): the host draws no attribution or logo. */
public final class UiSettings {
    public void setAttributionEnabled(boolean enabled) {
    }

    public void setLogoEnabled(boolean enabled) {
    }
}
