package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Mapbox's MapboxMap (not served by any registry here: the served build needs a
 * native renderer). Keeps markers, polylines, camera, zoom limits and style in plain
 * fields; the selected marker's info window is added to the MapView.
 */
public final class MapboxMap {
    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent(this);
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private Style requestedStyle;
    private Style style;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private Marker selectedMarker;
    private View infoWindow;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = options.getPolyline();
        polylines.add(polyline);
        return polyline;
    }

    /**
     * The polygon is returned but never stored in this stub, so removeAnnotations does not reach
     * it; Mapbox adds it to the map.
     */
    public Polygon addPolygon(PolygonOptions options) {
        return options.getPolygon();
    }

    /** Removes every marker and polyline, closing any open info window. */
    public void removeAnnotations() {
        deselectMarkers();
        markers.clear();
        polylines.clear();
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** What a tap on a marker does: the click listener first; unless it consumed the tap, the marker's selection toggles. */
    public boolean clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return true;
        if (marker == selectedMarker) deselectMarkers();
        else selectMarker(marker);
        return false;
    }

    /** Opens the marker's info window, built by the adapter (or a title/snippet label), over the map. */
    public void selectMarker(Marker marker) {
        if (marker == null || !markers.contains(marker)) return;
        deselectMarkers();
        selectedMarker = marker;
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (view == null && !(TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet()))) {
            TextView label = new TextView(mapView.getContext());
            label.setBackgroundColor(0xFFFFFFFF);
            label.setText(TextUtils.isEmpty(marker.getSnippet()) ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            view = label;
        }
        if (view != null) {
            mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        infoWindow = view;
    }

    public void deselectMarkers() {
        if (infoWindow != null) mapView.removeView(infoWindow);
        infoWindow = null;
        selectedMarker = null;
    }

    /** The open info window's view, or null. */
    public View getInfoWindowView() {
        return infoWindow;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.getCameraPosition(this);
        cameraPosition = new CameraPosition(p.target, Math.max(minZoom, Math.min(maxZoom, p.zoom)));
    }

    /** The stand-in does not animate: the camera is at the end position at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * durationMs is ignored and the camera jumps at once; Mapbox animates over that many
     * milliseconds.
     */
    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMinZoomPreference(double zoom) {
        minZoom = zoom;
        cameraPosition = new CameraPosition(cameraPosition.target, Math.max(zoom, cameraPosition.zoom));
    }

    public void setMaxZoomPreference(double zoom) {
        maxZoom = zoom;
        cameraPosition = new CameraPosition(cameraPosition.target, Math.min(zoom, cameraPosition.zoom));
    }

    /** Loads the style on the main thread's next turn; a style replaced before then never reports. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        // The builder's URL is never read here; Mapbox loads the style from it.
        final Style next = new Style();
        requestedStyle = next;
        style = null;
        handler.post(() -> {
            if (requestedStyle != next) return;
            style = next;
            if (callback != null) callback.onStyleLoaded(next);
        });
    }

    /** The loaded style, or null while one is loading. */
    public Style getStyle() {
        return style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }
}
