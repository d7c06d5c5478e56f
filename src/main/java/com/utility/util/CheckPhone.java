package com.utility.util;

import java.util.regex.Pattern;

public class CheckPhone {
    /**
     * Anchored at both ends, so a +86 prefix or inner spaces fail. trim removes only outer
     * whitespace.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Mainland mobile number: 11 digits starting 13–19; null or other text is false.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
