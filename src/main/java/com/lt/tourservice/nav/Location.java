package com.lt.tourservice.nav;

/**
 * A point for the map-app chooser: coordinates as given (GCJ-02 from AMap) and a display name.
 */
public class Location {
    final double latitude;
    final double longitude;
    final String address;

    public Location(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        // A null address becomes "", so the name parts of the map URIs are never built from null.
        this.address = address == null ? "" : address;
    }

    /** "lat,lng", e.g. "31.5265,120.2345". */
    public String getStringLatLng() {
        // Uses Java's default double formatting, for example "31.5265,120.2345".
        return latitude + "," + longitude;
    }

    /** "lng,lat", e.g. "120.2345,31.5265". */
    public String getStringLngLat() {
        return longitude + "," + latitude;
    }
}
