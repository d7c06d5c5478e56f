package com.lt.tourservice.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view for icon glyphs. The glyph strings are plain characters, so no icon font is loaded.
 */
public class IconFont extends AppCompatTextView {

    public IconFont(Context context) {
        super(context);
    }

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors forward unchanged, so inflation works with or without a style
     * attribute.
     */
    public IconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
