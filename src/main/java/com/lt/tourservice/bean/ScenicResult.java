/*
 * Gson shape of a paged result: a total and the items parsed from the key list. total is a String,
 * so the sample's 5 arrives as "5", unlike the int total in NewsResult.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScenicResult {


    /**
     * total : 5
     */

    @SerializedName("total")
    public String total;
    @SerializedName("list")
    public List<Item> items;

    public class Item {
        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("cover")
        public String cover;
        @SerializedName("intro")
        public String intro;
    }
}
