/*
 * Maps a JSON object with three parts: "content" holding a record with id, name, cover, a banner
 * list and text fields; "notice" holding only an info string; and "guide" as an array of
 * GuideResult entries.
 */
package com.lt.tourservice.bean.guide;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideRouteDetailResult {

    @SerializedName("content")
    public ContentResult content;
    @SerializedName("notice")
    public NoticeResult notice;
    @SerializedName("guide")
    public List<GuideResult> guide;

    public static class ContentResult{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("cover")
        public String cover;
        /**
         * A list of plain strings, unlike the banner arrays of objects in the strategy beans; null
         * when the key is absent.
         */
        @SerializedName("banner")
        public List<String> banner;
        @SerializedName("info")
        public String info;
        @SerializedName("intro")
        public String intro;
        @SerializedName("ban")
        public String ban;
        @SerializedName("price")
        public String price;
    }

    public static class NoticeResult{
        @SerializedName("info")
        public String info;
    }

    /**
     * Same fields as GuideRouteResult except intro, yet a separate type.
     */
    public static class GuideResult{
        @SerializedName("id")
        public int id;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
        @SerializedName("star")
        public float star;
        @SerializedName("integral")
        public float integral;
        @SerializedName("pingjia")
        public int pingjia;
    }
}
