package com.utility.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.utility.base.BaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests by code; the code is also the request code.
 */
public class CheckPermission {

    /**
     * 3 location, 4 record audio (saved to storage), 5 call phone, 6 storage.
     */
    private static String[] permissionsOf(int code) {
        // The code doubles as the request code, so onRequestPermissionsResult can tell the sets
        // apart by it.
        switch (code) {
            case 3:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case 4:
                return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 5:
                return new String[]{Manifest.permission.CALL_PHONE};
            case 6:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                // An unknown code gives an empty set, and permission() then requests nothing.
                return new String[0];
        }
    }

    public static boolean checkSelfHasPermissionIfNeed(@NonNull Context ctx, @NonNull String permission) {
        return BaseService.checkSelfHasPermissionIfNeed(ctx, permission);
    }

    /**
     * Requests only the permissions of the code's set that are not granted yet; nothing if all are.
     */
    public static void permission(Activity activity, int code) {
        List<String> missing = new ArrayList<>();
        for (String p : permissionsOf(code)) {
            // Only missing ones are collected. With code 4 and storage already granted, only
            // RECORD_AUDIO is requested.
            if (!checkSelfHasPermissionIfNeed(activity, p)) missing.add(p);
        }
        if (!missing.isEmpty()) {
            // The set's code is used even for a partial list, so the result still carries it.
            BaseService.requestPermissionsIfNeedOnAct(activity, missing.toArray(new String[0]), code);
        }
    }
}
