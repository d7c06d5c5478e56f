/*
 * Models a JSON response with a "total" count and a "list" array of Item records, filled by Gson.
 * Item carries the same summary fields as a detail record, with publisher name and avatar, but
 * without like_already.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelResult {

    /**
     * Read from its own key and not derived from list, so it need not equal list.size().
     */
    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<Item> list;

    public static class Item{
        @SerializedName("content")
        public String content;
        @SerializedName("cover")
        public String cover;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("created_id")
        public String createdId;
        @SerializedName("id")
        public int id;
        @SerializedName("like_number")
        public int likeNumber;
        @SerializedName("publisher_avatar")
        public String publisherAvatar;
        @SerializedName("publisher_id")
        public String publisherId;
        @SerializedName("publisher_name")
        public String publisherName;
        @SerializedName("publisher_type")
        public int publisherType;
        @SerializedName("pv")
        public int pv;
        @SerializedName("rating_number")
        public int ratingNumber;
        /**
         * Object-typed: Gson yields null, a String, a Double, a list or a map depending on the
         * JSON, so test with instanceof before use.
         */
        @SerializedName("reason")
        public Object reason;
        @SerializedName("status")
        public int status;
        @SerializedName("title")
        public String title;
        @SerializedName("top_time")
        public String topTime;
        @SerializedName("updated_at")
        public String updatedAt;
        @SerializedName("updated_id")
        public String updatedId;
    }
}
