package com.lt.tourservice.bean.guide;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Guide routes: the boutique selection and all routes.
 */
public class GuideBoutiqueRouteResult {

    /**
     * Both lists use Item; either one is null rather than empty when its key is missing from the
     * response.
     */
    @SerializedName("boutique")
    public List<Item> boutique;
    @SerializedName("all")
    public List<Item> all;

    public static class Item {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        /** Text such as "100.00", shown as is. */
        @SerializedName("price")
        public String price;
        @SerializedName("cover")
        public String cover;
    }
}
