package com.lt.tourservice.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.utility.util.GlideRequestOptions;

/**
 * Banner page image, cropped to fill. Paths arrive complete (callers prefix the image host).
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // This must be set before into(). Glide picks its crop from the view's scale type when the
        // options carry no transformation.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).apply(GlideRequestOptions.getRequestOptions()).into(imageView);
    }
}
