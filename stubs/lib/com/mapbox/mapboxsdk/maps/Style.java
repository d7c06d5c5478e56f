package com.mapbox.mapboxsdk.maps;

/** Stand-in for Mapbox's map Style (not served by any registry here): nothing is fetched or drawn on the host. */
public class Style {
    Style() {
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        public Builder fromUrl(String url) {
            return this;
        }
    }
}
