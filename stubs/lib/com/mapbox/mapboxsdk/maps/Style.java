package com.mapbox.mapboxsdk.maps;

/** Stand-in for Mapbox's map Style (not served by any registry here): the style URL it was loaded from. */
public class Style {
    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        String uri;

        public Builder fromUrl(String url) {
            this.uri = url;
            return this;
        }
    }
}
