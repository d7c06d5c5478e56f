/*
 * Models a JSON response with "banner" and "type_list" arrays, filled by Gson; it lacks the
 * "total" and "type" keys that StrategyIndexResult reads.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StrategyResult {
    /**
     * Null, not empty, when the key is absent, since no field has an initializer.
     */
    @SerializedName("banner")
    public List<BannerResult> banner;
    @SerializedName("type_list")
    public List<TypeListResult> typeList;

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
        @SerializedName("created_id")
        public Object createdId;
        @SerializedName("id")
        public int id;
        @SerializedName("like_number")
        public int likeNumber;
        /**
         * Left as Object, so a numeric id arrives from Gson as a Double (7 becomes 7.0) and a
         * quoted one as a String; convert before comparing with int ids.
         */
        @SerializedName("publisher_id")
        public Object publisherId;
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
        /**
         * A JSON null leaves this primitive at 0, so 0 can't be told apart from a missing type.
         */
        @SerializedName("type_id")
        public int typeId;
        @SerializedName("updated_at")
        public String updatedAt;
        @SerializedName("updated_id")
        public Object updatedId;
    }
}
