package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for GoodView (not served by any registry here): a popup that shows "+1" (or the image
 * set) over a view, floats up while fading, and closes itself after 800 ms.
 */
public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    private final TextView content;
    private final Runnable hide = () -> {
        if (isShowing()) dismiss();
    };

    public GoodView(Context context) {
        super(context);
        content = new TextView(context);
        content.setText("+1");
        content.setTextColor(Color.RED);
        content.setTextSize(16);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
    }

    /** Shows this drawable instead of the text. */
    public void setImage(int resId) {
        content.setText("");
        content.setBackgroundResource(resId);
    }

    public void show(View anchor) {
        if (isShowing()) dismiss();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        content.setTranslationY(0);
        content.setAlpha(1f);
        showAsDropDown(anchor, (anchor.getWidth() - content.getMeasuredWidth()) / 2,
                -anchor.getHeight() - content.getMeasuredHeight());
        content.animate().translationY(-120).alpha(0f).setDuration(DURATION).start();
        content.removeCallbacks(hide);
        content.postDelayed(hide, DURATION);
    }
}
