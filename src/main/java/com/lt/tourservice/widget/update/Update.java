/*
 * Parses a version description from JSON and offers it in an alert dialog whose confirm button
 * hands the url to an ACTION_VIEW intent. Null or malformed input shows nothing.
 */
package com.lt.tourservice.widget.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lt.tourservice.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Update {

    /**
     * Offers the version described by json (keys version, content, url) in a dialog; "update"
     * opens the url, so the browser downloads and installs the APK.
     */
    public static void updateApp(final Activity activity, String json) {
        final JSONObject info;
        try {
            info = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return;
        }
        // optString yields "" for a missing key, so absent fields show as empty text.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, info.optString("version")))
                .setMessage(info.optString("content"))
                .setPositiveButton(R.string.update_now, (dialog, which) -> open(activity, info.optString("url")))
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    private static void open(Activity activity, String url) {
        try {
            // An empty url is sent into the same catch, so it gets the failure toast just as an
            // unhandled url does.
            if (TextUtils.isEmpty(url)) throw new ActivityNotFoundException();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.update_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
