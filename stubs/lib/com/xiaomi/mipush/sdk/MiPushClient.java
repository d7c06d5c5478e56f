package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Stand-in for Xiaomi's MiPushClient (not served by any registry here): no push service exists on the host, so registering does nothing. */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
