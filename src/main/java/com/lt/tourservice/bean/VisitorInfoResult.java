/*
 * Maps a JSON object's "id", "title" and "cover" keys to fields through Gson.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

public class VisitorInfoResult {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("cover")
    public String cover;
}
