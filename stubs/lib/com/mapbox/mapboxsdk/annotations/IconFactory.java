package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for Mapbox's IconFactory (not served by any registry here): wraps bitmaps as icons. */
public final class IconFactory {
    private static final IconFactory INSTANCE = new IconFactory();

    public static IconFactory getInstance(Context context) {
        return INSTANCE;
    }

    public Icon fromBitmap(Bitmap bitmap) {
        if (bitmap == null) throw new IllegalArgumentException("bitmap must not be null");
        return new Icon(bitmap);
    }
}
