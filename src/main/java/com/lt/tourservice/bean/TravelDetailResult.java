/*
 * Receives a JSON object with a "detail" record and a "rating" array, mapped by Gson. Its shape
 * matches StrategyDetailsResult except that DetailResult has no type_id field, so Gson skips that
 * key if it arrives.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelDetailResult {

    @SerializedName("detail")
    public DetailResult detail;

    @SerializedName("rating")
    public List<RatingResult> rating;

    /**
     * publisherId and createdId are Strings; Gson's string reading also accepts a bare JSON number
     * and stores its text, so 12 becomes "12".
     */
    public static class DetailResult{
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
        /**
         * Only an int fits here; a JSON boolean makes Gson throw, and the whole response fails to
         * parse.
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
        /**
         * A String here but Object in TravelResult.Item, so the same key arrives as different Java
         * types in the list and detail responses.
         */
        @SerializedName("reason")
        public String reason;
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

    /**
     * Same fields as StrategyDetailsResult.RatingResult but a separate class, so shared display
     * code must accept both or copy between them.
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
