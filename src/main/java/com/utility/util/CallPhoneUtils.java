/*
 * Asks in a dialog that shows the number, and only the positive button starts an ACTION_CALL
 * intent, which dials at once; the negative button just closes the dialog.
 */
package com.utility.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.utility.R;

/**
 * Asks before calling; the caller must already hold CALL_PHONE.
 */
public class CallPhoneUtils {

    /**
     * The lint check is silenced because ACTION_CALL needs CALL_PHONE, and this method leaves
     * holding it to the caller.
     */
    @SuppressLint("MissingPermission")
    public static void ShowTelPhone(final Activity activity, final String tel) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.util_call_confirm, tel))
                .setNegativeButton(R.string.util_cancel, null)
                .setPositiveButton(R.string.util_call, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel))))
                .show();
    }
}
