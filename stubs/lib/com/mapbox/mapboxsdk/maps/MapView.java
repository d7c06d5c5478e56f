package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Mapbox's MapView (not served by any registry here: the served build renders with
 * native code). Draws a plain background; after onCreate, getMapAsync callbacks receive the map
 * on the main thread's next turn. The camera survives onSaveInstanceState/onCreate.
 */
public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "mapbox_cameraPosition";
    private final MapboxMap map = new MapboxMap(this);
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEDEAE2);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), camera[2]));
        }
        deliver();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (destroyed) return;
        pending.add(callback);
        if (created) deliver();
    }

    private void deliver() {
        handler.post(() -> {
            while (!destroyed && !pending.isEmpty()) pending.remove(0).onMapReady(map);
        });
    }

    /** The map this view shows (the one getMapAsync delivers). */
    public MapboxMap getMap() {
        return map;
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng target = map.getCameraPosition().target;
        outState.putDoubleArray(STATE_CAMERA, new double[]{target.getLatitude(), target.getLongitude(), map.getCameraPosition().zoom});
    }

    // The renderer has nothing to start, pause or free on the host.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        pending.clear();
        map.deselectMarkers();
    }
}
