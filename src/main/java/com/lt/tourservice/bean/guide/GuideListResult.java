/*
 * Models a JSON response with a "total" count and a "list" array of Item records, each carrying an
 * order_sn, guide and route ids, a price and a status.
 */
package com.lt.tourservice.bean.guide;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideListResult {

    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<Item> list;

    public static class Item{
        @SerializedName("booking_date")
        public String bookingDate;
        /**
         * Object-typed, unlike the String covers elsewhere; a JSON string arrives as a String and
         * a null stays null, so cast only after an instanceof check.
         */
        @SerializedName("cover")
        public Object cover;
        @SerializedName("guide_avatar")
        public String guideAvatar;
        @SerializedName("guide_name")
        public String guideName;
        @SerializedName("guide_route_name")
        public String guideRouteName;
        @SerializedName("id")
        public int id;
        @SerializedName("j_guide_id")
        public int jGuideId;
        @SerializedName("j_guide_route_id")
        public int jGuideRouteId;
        @SerializedName("order_sn")
        public String orderSn;
        @SerializedName("price")
        public String price;
        @SerializedName("status")
        public int status;
    }

}
