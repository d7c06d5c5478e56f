/*
 * Maps one JSON object to a record with id, name, avatar and intro, plus float star and integral
 * values and an int pingjia.
 */
package com.lt.tourservice.bean.guide;

import com.google.gson.annotations.SerializedName;

public class GuideRouteResult {

    @SerializedName("id")
    public int id;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("name")
    public String name;
    @SerializedName("star")
    public float star;
    @SerializedName("integral")
    public float integral;
    @SerializedName("pingjia")
    public int pingjia;
    @SerializedName("intro")
    public String intro;
}
