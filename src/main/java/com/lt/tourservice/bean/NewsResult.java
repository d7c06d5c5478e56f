/*
 * Gson shape of a paged result: a total count plus the items parsed from the JSON key list.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResult {

    /**
     * total : 7
     */

    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<Item> items;

    public class Item {
        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("cover")
        public String cover;
        /**
         * Keeps its JSON name as the field name and stays text.
         */
        @SerializedName("publish_start_at")
        public String publish_start_at;
        @SerializedName("pv")
        public int pv;

    }
}
