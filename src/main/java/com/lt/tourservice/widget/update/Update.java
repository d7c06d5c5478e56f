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
     * Offers the version described by json (keys version, content, url, force) in a dialog;
     * "update" opens the url, so the browser downloads and installs the APK. With force 1 the
     * dialog has no "later" and cannot be dismissed.
     */
    public static void updateApp(final Activity activity, String json) {
        final JSONObject info;
        try {
            info = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return;
        }
        boolean force = info.optInt("force") == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, info.optString("version")))
                .setMessage(info.optString("content"))
                .setCancelable(!force)
                .setPositiveButton(R.string.update_now, (dialog, which) -> open(activity, info.optString("url")));
        if (!force) builder.setNegativeButton(R.string.update_later, null);
        builder.show();
    }

    private static void open(Activity activity, String url) {
        try {
            if (TextUtils.isEmpty(url)) throw new ActivityNotFoundException();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.update_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
