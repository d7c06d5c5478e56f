/*
 * Shows a full-screen popup whose DWebView renders the given HTML content. The window takes focus
 * and closes on an outside touch or on a tap on the view with id view. The content is loaded
 * twice, first as raw data and then after ReplaceAllOccurrences.replace with no base URL. The
 * later load is the one left on screen.
 */
package com.lt.tourservice.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.smtt.sdk.WebSettings;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lt.tourservice.R;

import wendu.dsbridge.DWebView;

public class OrderNoticePop {
    /**
     * Holds the most recently shown window; the tap handler dismisses whatever this field holds
     * when the tap arrives.
     */
    public static PopupWindow popupWindow;

    public static void showPopupwindow(final Activity activity, String content) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.pop_order_notice, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        DWebView webview = view.findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        // A zoom of 100 renders page text at its own size, whatever font scale the system uses.
        webSettings.setTextZoom(100);
        webview.loadData(content, "text/html", "charset=UTF-8");

        // This second load replaces what the first one put in the view.
        webview.loadDataWithBaseURL(null, ReplaceAllOccurrences.replace(content), "text/html", "utf-8", null);

        view.findViewById(R.id.view).setOnClickListener(v -> popupWindow.dismiss());
    }
}
