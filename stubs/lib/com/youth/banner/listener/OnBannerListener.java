package com.youth.banner.listener;

/** Stand-in for Banner 1.4's click listener (not served by any registry here). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
