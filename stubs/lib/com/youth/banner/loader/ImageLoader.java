package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for Banner 1.4's image loader (not served by any registry here): puts one image into a page's view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
