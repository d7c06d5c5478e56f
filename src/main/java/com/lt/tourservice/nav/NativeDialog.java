/*
 * Shows a bottom sheet with one entry per map app. Each entry builds that app's route-planning URI
 * from the two Location points and passes it to open, which dismisses the sheet and launches an
 * ACTION_VIEW intent pinned to that app's package. A missing app surfaces as
 * ActivityNotFoundException, which open turns into a toast naming the app.
 */
package com.lt.tourservice.nav;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.lt.tourservice.R;

/**
 * Bottom chooser of installed map apps; a choice opens that app's route planner from → to
 * (coordinates are GCJ-02). A missing app gives a toast instead.
 */
public class NativeDialog extends Dialog {
    private final Activity mActivity;
    private final Location mFrom;
    private final Location mTo;

    public NativeDialog(Activity activity, Location from, Location to) {
        super(activity);
        mActivity = activity;
        mFrom = from;
        mTo = to;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_native_map);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height makes the dialog sit as a strip
            // along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Names pass through Uri.encode because a space, & or | in an address would otherwise
        // split or end a query parameter.
        findViewById(R.id.tv_map_amap).setOnClickListener(v -> open("com.autonavi.minimap", R.string.nav_amap,
                "androidamap://route?sourceApplication=" + Uri.encode(mActivity.getString(R.string.app_name))
                        + "&slat=" + mFrom.latitude + "&slon=" + mFrom.longitude + "&sname=" + Uri.encode(mFrom.address)
                        + "&dlat=" + mTo.latitude + "&dlon=" + mTo.longitude + "&dname=" + Uri.encode(mTo.address)
                        + "&dev=0&t=0"));
        // Baidu takes "lat,lng" pairs and is told through coord_type that they are GCJ-02.
        findViewById(R.id.tv_map_baidu).setOnClickListener(v -> open("com.baidu.BaiduMap", R.string.nav_baidu,
                "baidumap://map/direction?origin=latlng:" + mFrom.getStringLatLng() + "|name:" + Uri.encode(mFrom.address)
                        + "&destination=latlng:" + mTo.getStringLatLng() + "|name:" + Uri.encode(mTo.address)
                        + "&coord_type=gcj02&mode=driving"));
        findViewById(R.id.tv_map_tencent).setOnClickListener(v -> open("com.tencent.map", R.string.nav_tencent,
                "qqmap://map/routeplan?type=drive&from=" + Uri.encode(mFrom.address) + "&fromcoord=" + mFrom.getStringLatLng()
                        + "&to=" + Uri.encode(mTo.address) + "&tocoord=" + mTo.getStringLatLng()));
        findViewById(R.id.tv_map_cancel).setOnClickListener(v -> dismiss());
    }

    private void open(String pkg, int appName, String uri) {
        // Dismissed first, so the sheet is gone whether the launch succeeds or the toast shows.
        dismiss();
        // setPackage restricts the intent to that one app, so no other handler can take it and a
        // missing app makes startActivity throw.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, mActivity.getString(R.string.nav_not_installed, mActivity.getString(appName)),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
