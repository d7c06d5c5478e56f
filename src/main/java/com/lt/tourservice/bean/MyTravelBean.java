/*
 * Gson shape of one page of a paged list: page numbers, item range, page size, total count and
 * link URLs around a list of DataBean items.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyTravelBean {

    /**
     * Page fields are doubles, so a JSON 2 reads as 2.0 and needs a cast before use as an index;
     * total alone is an int.
     */
    @SerializedName("current_page") public double currentPage;
    @SerializedName("data") public List<DataBean> data;
    @SerializedName("first_page_url") public String firstPageUrl;
    @SerializedName("from") public double from;
    @SerializedName("last_page") public double lastPage;
    @SerializedName("last_page_url") public String lastPageUrl;
    @SerializedName("path") public String path;
    @SerializedName("per_page") public double perPage;
    @SerializedName("to") public double to;
    @SerializedName("total") public int total;


    /**
     * One item; only id is an int, the other numeric fields are doubles, and every timestamp stays
     * as text.
     */
    public static class DataBean {
        @SerializedName("cover") public String cover;
        @SerializedName("rating_number") public double ratingNumber;
        @SerializedName("top_time") public String topTime;
        @SerializedName("publisher_type") public double publisherType;
        @SerializedName("publisher_id") public double publisherId;
        @SerializedName("like_number") public double likeNumber;
        @SerializedName("title") public String title;
        @SerializedName("updated_at") public String updatedAt;
        @SerializedName("content") public String content;
        @SerializedName("created_at") public String createdAt;
        @SerializedName("pv") public double pv;
        @SerializedName("id") public int id;
        @SerializedName("status") public double status;

    }
}
