package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle's WalleChannelReader (not served by any registry here). The channel lives in
 * the installed APK's signing block; the host runs no APK, so there is none: null, as for an APK
 * written without a channel.
 */
public final class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
