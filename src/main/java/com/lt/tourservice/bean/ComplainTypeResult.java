/*
 * Gson shape for one complaint type: its numeric id and display name.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

public class ComplainTypeResult {

    /**
     * id : 1
     * name : 旅游投诉
     */

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
