/*
 * Builds plain ImageView pages with a row of dots and handles only the no-indicator and
 * circle-indicator styles; any other style value shows dots, unlike Banner 1.4, which also offers
 * number and title indicators.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Banner 1.4 (not served by any registry here): start() makes one ImageView per
 * image through the loader, pages them in a ViewPager with a dot indicator, turns the page every
 * delay while auto-play is on and attached, and reports a click with the image's position.
 */
public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // From the last page this scrolls back across every page to the first, whereas Banner
            // 1.4 loops on seamlessly through extra copies of its end pages.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPager.getAdapter().getCount());
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mDots, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDots.getChildCount(); i++) mDots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImages.clear();
        mImages.addAll(imageUrls);
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        final List<View> pages = new ArrayList<>();
        mDots.removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLoader.displayImage(getContext(), mImages.get(i), view);
            final int position = i;
            view.setOnClickListener(v -> {
                if (mListener != null) mListener.OnBannerClick(position);
            });
            pages.add(view);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFFFFFFF);
            View dotView = new View(getContext());
            dotView.setBackground(dot);
            dotView.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mDots.addView(dotView, lp);
        }
        mDots.setVisibility(mBannerStyle == BannerConfig.NOT_INDICATOR || pages.size() < 2 ? GONE : VISIBLE);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        schedule();
        return this;
    }

    private void schedule() {
        removeCallbacks(mTurn);
        // Touching the banner does not pause this timer, unlike Banner 1.4, which stops auto-play
        // while a finger is down.
        if (mAutoPlay && mPager.getAdapter() != null && mPager.getAdapter().getCount() > 1 && isAttachedToWindow()) postDelayed(mTurn, mDelayTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
