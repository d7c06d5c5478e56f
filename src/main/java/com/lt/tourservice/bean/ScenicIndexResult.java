/*
 * Gson fills these public fields from the scenic home JSON by their @SerializedName keys, so a key
 * absent from the answer leaves its field null. The banner and play place lists are read from JSON
 * arrays of the nested objects, and playplace takes the play_place key.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Scenic spot home: info is HTML; image paths are relative to the image host.
 */
public class ScenicIndexResult {

    @SerializedName("title")
    public String title;
    @SerializedName("intro")
    public String intro;
    @SerializedName("info")
    public String info;
    @SerializedName("cover")
    public String cover;
    @SerializedName("banner")
    public List<BannerResult> banner;
    @SerializedName("play_place")
    public List<PlayPlaceResult> playplace;

    public static class BannerResult {
        @SerializedName("image")
        public String image;
    }

    public static class PlayPlaceResult {
        @SerializedName("name")
        public String name;
        @SerializedName("icon")
        public String icon;
        /** HTML */
        @SerializedName("content")
        public String content;
    }
}
