package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Stand-in for Mapbox's LocationComponent (not served by any registry here). Must be activated
 * before use, as the real one; when enabled in a tracking camera mode it moves the map's camera to
 * the device's newest last-known fix.
 */
public final class LocationComponent {
    private final MapboxMap map;
    private LocationComponentActivationOptions options;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;

    public LocationComponent(MapboxMap map) {
        this.map = map;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        checkActivated();
        this.enabled = enabled;
        follow();
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setCameraMode(int cameraMode) {
        checkActivated();
        this.cameraMode = cameraMode;
        follow();
    }

    /**
     * The render mode is dropped, and no location puck is drawn.
     */
    public void setRenderMode(int renderMode) {
        checkActivated();
    }

    /** The newest fix any provider has cached, or null (not activated, no permission, no fix). */
    public Location getLastKnownLocation() {
        if (options == null) return null;
        LocationManager lm = (LocationManager) options.context().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /**
     * Moves the camera once per call; Mapbox's tracking modes follow every new fix.
     */
    private void follow() {
        if (!enabled || cameraMode < CameraMode.TRACKING) return;
        Location l = getLastKnownLocation();
        if (l != null) map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(l.getLatitude(), l.getLongitude())));
    }

    private void checkActivated() {
        if (options == null) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the "
                    + "LocationComponent#activateLocationComponent overloads before any other methods are invoked.");
        }
    }
}
