package com.utility.util;

import android.os.SystemClock;

/**
 * Drops a second tap on the same view id that comes within DELAY ms of the first.
 */
public class ButtonUtils {
    private static final long DELAY = 1000;
    private static long lastClickTime;
    private static int lastViewId = -1;

    public static boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // An id in between resets the pair, so taps on A, B, A within one second all count.
        boolean fast = viewId == lastViewId && now >= lastClickTime && now - lastClickTime < DELAY;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}
