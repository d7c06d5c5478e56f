/*
 * Wraps a JSON response in a "code", "message" and "data" envelope, with data holding one record
 * of DataResult fields.
 */
package com.lt.tourservice.bean.guide;

import com.google.gson.annotations.SerializedName;

public class GuideSuccessResult {

    /**
     * The outer code is an int while data.code below is a String; they come from different levels
     * of the JSON.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public DataResult data;
    @SerializedName("message")
    public String message;


    public static class DataResult{
        @SerializedName("booking_date")
        public String bookingDate;
        @SerializedName("code")
        public String code;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("id")
        public int id;
        @SerializedName("j_guide_id")
        public String jGuideId;
        @SerializedName("j_guide_route_id")
        public String jGuideRouteId;
        @SerializedName("m_user_id")
        public int mUserId;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("name")
        public String name;
        @SerializedName("num")
        public int num;
        @SerializedName("order_sn")
        public String orderSn;
        @SerializedName("pay_time")
        public String payTime;
        @SerializedName("price")
        public String price;
        @SerializedName("status")
        public int status;
        /**
         * An int while price is a String; a fractional total such as 12.5 would make Gson fail the
         * parse, and nothing here checks the two values against each other.
         */
        @SerializedName("total_amount")
        public int totalAmount;
        @SerializedName("updated_at")
        public String updatedAt;
    }
}
