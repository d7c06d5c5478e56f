package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Banner of the public service page; image paths are relative to the image host.
 */
public class ServiceBannerResult {

    @SerializedName("banner")
    public List<BannerBean> banner;

    /**
     * Same shape as ScenicIndexResult.BannerResult, but a distinct type.
     */
    public static class BannerBean {
        @SerializedName("image")
        public String image;
    }
}
