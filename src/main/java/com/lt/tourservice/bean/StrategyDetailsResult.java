/*
 * Receives a JSON object whose "detail" key holds one record and whose "rating" key holds an array
 * of rating entries, each field bound by Gson through its @SerializedName key. Missing keys leave
 * fields at Java defaults, so strings and lists may be null and ints zero.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StrategyDetailsResult {

    @SerializedName("detail")
    public DetailResult detail;

    /**
     * Null when the response has no "rating" key and empty when the array is empty, so callers
     * check both before iterating.
     */
    @SerializedName("rating")
    public List<RatingResult> rating;

    /**
     * Its fields match TravelDetailResult.DetailResult plus typeId, yet the two are distinct types
     * and can't be assigned to each other.
     */
    public static class DetailResult{
        @SerializedName("content")
        public String content;
        @SerializedName("cover")
        public String cover;
        /**
         * Timestamps stay as raw strings and nothing here parses them, so sorting or comparing
         * them needs a parse first.
         */
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("created_id")
        public String createdId;
        @SerializedName("id")
        public int id;
        /**
         * An int rather than a boolean; Gson throws on a JSON true or false for an int field,
         * which fails the whole parse.
         */
        @SerializedName("like_already")
        public int likeAlready;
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
        @SerializedName("reason")
        public String reason;
        @SerializedName("status")
        public int status;
        @SerializedName("title")
        public String title;
        @SerializedName("top_time")
        public String topTime;
        @SerializedName("type_id")
        public int typeId;
        @SerializedName("updated_at")
        public String updatedAt;
        @SerializedName("updated_id")
        public String updatedId;
    }

    /**
     * userId is an int here while publisherId in DetailResult is a String, so matching a rater to
     * the publisher needs a conversion.
     */
    public static class RatingResult{
        @SerializedName("content")
        public String content;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("user_avatar")
        public String userAvatar;
        @SerializedName("user_id")
        public int userId;
        @SerializedName("user_name")
        public String userName;
    }
}
