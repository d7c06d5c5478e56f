/*
 * Unlike the library, the dialog opens and closes without the zoom transition from and back to the
 * thumbnail, and pages cannot be pinch-zoomed. Images are loaded with Glide directly.
 */
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * Stand-in for Transferee (not served by any registry here): a full-screen dialog paging through
 * the config's images (loaded with Glide), opened at its thumbnail index; tapping an image closes
 * it.
 */
public class Transferee {
    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (isShown()) return;
        final List<String> images = config.getSourceImageList();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView image = new ImageView(context);
                // A tap closes the viewer at once, where the library first animates the image back
                // toward its thumbnail.
                image.setOnClickListener(v -> dismiss());
                page.addView(image, new FrameLayout.LayoutParams(-1, -1));
                if (config.getProgressIndicator() != null) config.getProgressIndicator().attach(position, page);
                Glide.with(context).load(images.get(position)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean first) {
                        if (config.getProgressIndicator() != null) config.getProgressIndicator().onFinish(position);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean first) {
                        if (config.getProgressIndicator() != null) config.getProgressIndicator().onFinish(position);
                        return false;
                    }
                }).into(image);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        pager.setCurrentItem(config.getNowThumbnailIndex(), false);
        if (config.getIndexIndicator() != null) {
            config.getIndexIndicator().attach(root);
            config.getIndexIndicator().onShow(pager);
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }
}
