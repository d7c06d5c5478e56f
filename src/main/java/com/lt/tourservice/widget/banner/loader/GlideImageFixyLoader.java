package com.lt.tourservice.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.utility.util.GlideRequestOptions;

/**
 * Banner page image stretched to the banner's exact size (fitXY), nothing cut off.
 */
public class GlideImageFixyLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // FIT_XY stretches the image to the view and ignores its aspect ratio. It is set on every
        // call, so the view's own scale type never applies.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The scale type must be set before into(). Glide reads it from the view when the request
        // carries no transformation of its own.
        Glide.with(context).load(path).apply(GlideRequestOptions.getRequestOptions()).into(imageView);
    }
}
