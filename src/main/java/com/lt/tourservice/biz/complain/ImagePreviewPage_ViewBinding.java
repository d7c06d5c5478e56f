/*
 * Binds ImagePreviewPage's only view. The constructors find iv_previewScreen in the window's decor
 * view or in a given root and store it in mIv; unbind clears that field.
 */
package com.lt.tourservice.biz.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class ImagePreviewPage_ViewBinding implements Unbinder {
    private ImagePreviewPage target;

    @UiThread
    public ImagePreviewPage_ViewBinding(ImagePreviewPage target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewPage_ViewBinding(ImagePreviewPage target, View source) {
        this.target = target;

        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_previewScreen, "field 'mIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewPage target = this.target;
        // A second call to unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv = null;
    }
}
