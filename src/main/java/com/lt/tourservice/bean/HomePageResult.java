/*
 * Gson shape for one response bundling several sections: a single culture item plus banner,
 * centre_banner, message, scenic, route, newActivity and strategy lists. Each nested class maps
 * one section's items, and both banner lists share BannerResult. A section missing from the JSON
 * leaves its field null rather than an empty list.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageResult {


    @SerializedName("culture")
    public CultureResult culture;
    @SerializedName("banner")
    public List<BannerResult> banner;
    /**
     * Typed as List<?>, so Gson gives each element its generic form: a JSON object becomes a map,
     * a number a Double.
     */
    @SerializedName("message")
    public List<?> message;
    /**
     * Same item type as banner; the field keeps the JSON's snake-case name.
     */
    @SerializedName("centre_banner")
    public List<BannerResult> centre_banner;
    @SerializedName("scenic")
    public List<ScenicResult> scenic;
    @SerializedName("route")
    public List<RouteResult> route;
    @SerializedName("new_activity")
    public List<NewActivityResult> newActivity;
    @SerializedName("strategy")
    public List<StrategyResult> strategy;

    public static class StrategyResult {
        /**
         * id : 4
         * title : 《与君书》
         * publisher_id : 3
         * pv : 66
         * like_number : 0
         * created_at : 2019-01-04 18:21
         */

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("cover")
        public String cover;
        @SerializedName("publisher_id")
        public int publisherId;
        /**
         * Whole numbers; the sample has pv 66 and like_number 0.
         */
        @SerializedName("pv")
        public int pv;
        @SerializedName("like_number")
        public int likeNumber;
        /**
         * Kept as text in the sample's yyyy-MM-dd HH:mm form; parse it before comparing.
         */
        @SerializedName("created_at")
        public String createdAt;
    }

    public static class NewActivityResult {
        /**
         * id : 3
         * title : 活动活动活动
         * short_desc : 活动活动
         * publish_start_at : 2018-10-22 11:54
         * pv : 20
         */

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("cover")
        public String cover;
        @SerializedName("content")
        public String content;
        @SerializedName("short_desc")
        public String shortDesc;
        @SerializedName("publish_start_at")
        public String publishStartAt;
        @SerializedName("pv")
        public int pv;
    }

    public static class RouteResult {
        /**
         * id : 26
         * name : 四小时黄金游
         * price : 100.00
         */

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("cover")
        public String cover;
        /**
         * Kept as text so the sample's 100.00 keeps both decimals; parse it to a number only for
         * arithmetic.
         */
        @SerializedName("price")
        public String price;
        @SerializedName("intro")
        public String intro;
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
        @SerializedName("info")
        public String info;
        /**
         * level is text, not a number.
         */
        @SerializedName("level")
        public String level;
    }

    public static class CultureResult {
        /**
         * id : 1
         * title : 国学传承掌门人活动
         */

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("cover")
        public String cover;
    }

    public static class BannerResult {
        /**
         * id : 1
         * name : 首页
         */

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
    }
}
