/*
 * Loads a banner image with Glide, using the shared request options plus a center crop and rounded
 * corners.
 */
package com.lt.tourservice.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.youth.banner.loader.ImageLoader;
import com.utility.util.GlideRequestOptions;

/**
 * Banner page image cropped to fill, with rounded corners (8dp).
 */
public class RoundAngleGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 8dp in pixels, truncated, e.g. 24 at density 3.
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density);
        // Crop comes first, so the corners are rounded on the cropped bitmap and the crop cannot
        // cut them away.
        Glide.with(context).load(path).apply(GlideRequestOptions.getRequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(radius))).into(imageView);
    }
}
