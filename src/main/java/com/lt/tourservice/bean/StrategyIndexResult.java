/*
 * Models a JSON response with "banner", "total", "type_list" and "type" keys, and Gson fills each
 * list with the nested types below. These nested classes share names with those in StrategyResult
 * but are separate types.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StrategyIndexResult {
    @SerializedName("banner")
    public List<BannerResult> banner;
    /**
     * Set from its own key only; nothing here checks it against typeList.size().
     */
    @SerializedName("total")
    public int total;
    @SerializedName("type_list")
    public List<TypeListResult> typeList;
    @SerializedName("type")
    public List<TypeResult> type;

    public static class BannerResult{
        @SerializedName("id")
        public int id;
        @SerializedName("image")
        public String image;
        @SerializedName("name")
        public String name;
    }

    public static class TypeListResult{
        @SerializedName("content")
        public String content;
        @SerializedName("cover")
        public String cover;
        @SerializedName("created_at")
        public String createdAt;
        /**
         * Object-typed fields take whatever JSON value arrives: Gson gives a String, Double,
         * Boolean, list, map or null, so a numeric 3 arrives as 3.0 and callers check the type
         * before casting.
         */
        @SerializedName("created_id")
        public Object createdId;
        @SerializedName("id")
        public int id;
        @SerializedName("like_number")
        public int likeNumber;
        /**
         * An int here but Object in StrategyResult.TypeListResult, while typeId below flips the
         * other way, so code copying between the two must convert both.
         */
        @SerializedName("publisher_id")
        public int publisherId;
        @SerializedName("publisher_type")
        public int publisherType;
        @SerializedName("pv")
        public int pv;
        @SerializedName("rating_number")
        public int ratingNumber;
        @SerializedName("reason")
        public Object reason;
        @SerializedName("status")
        public int status;
        @SerializedName("title")
        public String title;
        @SerializedName("top_time")
        public String topTime;
        @SerializedName("type_id")
        public Object typeId;
        @SerializedName("updated_at")
        public String updatedAt;
        @SerializedName("updated_id")
        public Object updatedId;
    }

    public static class TypeResult{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }
}
