/*
 * Gson shape holding two lists, culture and scenic. The nested CultureResult and ScenicResult are
 * separate types from the same-named ones in HomePageResult, and this ScenicResult lacks info and
 * level. Here culture is a list, not one object.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendResult {

    @SerializedName("culture")
    public List<CultureResult> culture;
    @SerializedName("scenic")
    public List<ScenicResult> scenic;

    public static class CultureResult {
        /**
         * id : 1
         * title : 文化活动
         */

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("cover")
        public String cover;
    }

    public static class ScenicResult {
        /**
         * id : 10
         * title : 龟山影视文化园
         */

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("cover")
        public String cover;
        @SerializedName("icon")
        public String icon;
    }
}
