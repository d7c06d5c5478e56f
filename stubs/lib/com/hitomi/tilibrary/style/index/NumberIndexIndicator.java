package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for Transferee's NumberIndexIndicator (not served by any registry here): "n/total" at the bottom of the viewer. */
public class NumberIndexIndicator {
    private TextView label;

    public void attach(FrameLayout parent) {
        label = new TextView(parent.getContext());
        label.setTextColor(Color.WHITE);
        parent.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void onShow(final ViewPager pager) {
        final int count = pager.getAdapter().getCount();
        label.setText((pager.getCurrentItem() + 1) + "/" + count);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                label.setText((position + 1) + "/" + count);
            }
        });
    }
}
