/*
 * Builds a fresh info-window view for each device marker by parsing the marker's snippet with Gson
 * into a device record, then fills the name and introduction from it and wires the navigate button
 * to the listener given to setOnNaviListener. When the snippet does not parse into a device, the
 * window shows the marker's title and hides both the introduction and the navigate button.
 */
package com.lt.tourservice.mapbox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lt.tourservice.R;
import com.lt.tourservice.bean.MapBean;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Info window of a device marker. The marker's snippet holds the device as JSON (set by
 * NavigationFrag.changeMarker); the window shows its name and introduction, and its navigate
 * button hands the device's gis coordinates to the listener.
 */
public class CustomInfoWindowAdapter implements MapboxMap.InfoWindowAdapter {

    public interface NaviListener {
        void onNavi(String endLatitude, String endLongitude);
    }

    private final Context mContext;
    private NaviListener mNaviListener;

    public CustomInfoWindowAdapter(Context context) {
        mContext = context;
    }

    public void setOnNaviListener(NaviListener l) {
        mNaviListener = l;
    }

    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        // Inflated with no parent, so each call returns a new detached view for the map to place.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_info_window, null);
        MapBean.DataResult.DevicesResult device = null;
        try {
            device = new Gson().fromJson(marker.getSnippet(), MapBean.DataResult.DevicesResult.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        TextView name = view.findViewById(R.id.tv_info_name);
        TextView intro = view.findViewById(R.id.tv_info_intro);
        View nav = view.findViewById(R.id.tv_info_nav);
        // A missing device or an empty device name falls back to the marker's title.
        name.setText(device == null || TextUtils.isEmpty(device.name) ? marker.getTitle() : device.name);
        String introduction = device == null ? null : device.introduction;
        intro.setText(introduction);
        intro.setVisibility(TextUtils.isEmpty(introduction) ? View.GONE : View.VISIBLE);
        // device is assigned inside the try, so it is not effectively final and the lambda cannot
        // capture it; this final copy can be captured. The button is hidden when device is null,
        // so target is set whenever the button can be tapped.
        final MapBean.DataResult.DevicesResult target = device;
        nav.setVisibility(device == null ? View.GONE : View.VISIBLE);
        nav.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (mNaviListener != null) mNaviListener.onNavi(target.latitudeGis, target.longitudeGis);
        });
        return view;
    }
}
