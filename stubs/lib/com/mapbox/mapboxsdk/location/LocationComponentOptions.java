package com.mapbox.mapboxsdk.location;

import android.content.Context;

/** Stand-in for Mapbox's LocationComponentOptions (not served by any registry here): the host draws no puck, so the options are taken and dropped. */
public final class LocationComponentOptions {
    private LocationComponentOptions() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public Builder trackingGesturesManagement(boolean value) {
            return this;
        }

        public Builder accuracyColor(int color) {
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions();
        }
    }
}
