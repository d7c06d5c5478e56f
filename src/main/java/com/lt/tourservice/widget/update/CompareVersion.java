package com.lt.tourservice.widget.update;

import android.content.Context;
import android.content.pm.PackageManager;

public class CompareVersion {

    /**
     * Compares dotted versions part by part as numbers: 1 if a is newer, -1 if older, 0 if equal
     * ("1.10" > "1.9", "1.0" == "1"). Non-digits in a part are ignored, null counts as "0".
     */
    public static int compareVersion(String a, String b) {
        // An empty string splits into one empty part, which reads as 0, so "" equals "0".
        String[] pa = (a == null ? "0" : a.trim()).split("\\.");
        String[] pb = (b == null ? "0" : b.trim()).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A part missing on one side counts as 0, so "1.0.0" equals "1".
            long x = i < pa.length ? number(pa[i]) : 0, y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    private static long number(String part) {
        // Non-digits are dropped, so "2b" reads as 2 and "beta" as 0. A digit run beyond
        // Long.MAX_VALUE throws NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** This app's versionName; "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
