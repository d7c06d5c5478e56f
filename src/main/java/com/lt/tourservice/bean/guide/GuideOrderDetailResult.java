/*
 * Maps a single JSON object of booking fields, including ids, booking_date, name, mobile, price,
 * status and code, onto flat Gson-bound fields.
 */
package com.lt.tourservice.bean.guide;

import com.google.gson.annotations.SerializedName;

public class GuideOrderDetailResult {

    @SerializedName("id")
    public int id;
    @SerializedName("order_sn")
    public String orderSn;
    @SerializedName("booking_date")
    public String bookingDate;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
    /**
     * An int here but a String in GuideSuccessResult.DataResult, so compare the two through a
     * conversion.
     */
    @SerializedName("j_guide_id")
    public int jGuideId;
    /**
     * Also an int here while GuideSuccessResult.DataResult holds it as a String.
     */
    @SerializedName("j_guide_route_id")
    public int jGuideRouteId;
    @SerializedName("status")
    public int status;
    /**
     * Kept as a String, as in the other guide beans, so prices are compared or added only after
     * parsing.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("code")
    public String code;
    @SerializedName("guide_name")
    public String guideName;
    @SerializedName("guide_route_name")
    public String guideRouteName;
}
