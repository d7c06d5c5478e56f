/*
 * Builds options that keep only the Context for LocationComponent activation; unlike Mapbox's
 * builder, it drops the LocationComponentOptions it is given and the style.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

/** Stand-in for Mapbox's LocationComponentActivationOptions (not served by any registry here). */
public final class LocationComponentActivationOptions {
    private final Context context;

    private LocationComponentActivationOptions(Context context) {
        this.context = context;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context, style);
    }

    public Context context() {
        return context;
    }

    public static final class Builder {
        private final Context context;
        private final Style style;

        Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        public Builder locationComponentOptions(LocationComponentOptions options) {
            return this;
        }

        public LocationComponentActivationOptions build() {
            if (context == null || style == null) throw new IllegalArgumentException("context and style are required");
            return new LocationComponentActivationOptions(context);
        }
    }
}
