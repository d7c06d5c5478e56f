package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for Google's FlexboxLayout: the served build is AndroidX, whose resources clash with
 * the support library's in aapt. The app only binds and shows it; this lays its children out in a
 * row.
 */
public class FlexboxLayout extends LinearLayout {

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
