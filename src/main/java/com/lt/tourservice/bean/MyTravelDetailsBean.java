/*
 * Gson shape of one item's detail: title, cover, reason, content, two counts, timestamps as text
 * and a status code.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

public class MyTravelDetailsBean {

    /**
     * id : 1
     * title : asas
     * cover : asdfaf
     * reason : asdfa
     * like_number : 2
     * pv : 2
     * content : asasa
     * top_time : asdfa
     * created_at : 2018-12-28 10:04:20
     * status : -1
     */

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("cover")
    public String cover;
    @SerializedName("reason")
    public String reason;
    @SerializedName("like_number")
    public int likeNumber;
    /**
     * pv and like_number are ints here, unlike the doubles in MyTravelBean.DataBean.
     */
    @SerializedName("pv")
    public int pv;
    @SerializedName("content")
    public String content;
    @SerializedName("top_time")
    public String topTime;
    @SerializedName("created_at")
    public String createdAt;
    /**
     * The sample carries -1, so readers must handle negative status values.
     */
    @SerializedName("status")
    public int status;
}
