package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

/** Stand-in for Mapbox's marker Icon (not served by any registry here): nothing is drawn on the host. */
public class Icon {
    Icon(Bitmap bitmap) {
    }
}
