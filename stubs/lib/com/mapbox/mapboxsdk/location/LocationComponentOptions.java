package com.mapbox.mapboxsdk.location;

import android.content.Context;

/** Stand-in for Mapbox's LocationComponentOptions (not served by any registry here). */
public final class LocationComponentOptions {
    private final boolean trackingGesturesManagement;
    private final int accuracyColor;

    private LocationComponentOptions(Builder b) {
        trackingGesturesManagement = b.trackingGesturesManagement;
        accuracyColor = b.accuracyColor;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private boolean trackingGesturesManagement;
        private int accuracyColor = 0x4C4A90E2;

        public Builder trackingGesturesManagement(boolean value) {
            trackingGesturesManagement = value;
            return this;
        }

        public Builder accuracyColor(int color) {
            accuracyColor = color;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(this);
        }
    }
}
