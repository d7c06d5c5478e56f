/*
 * Pairs an id and a name with a check flag, built by the constructor or read by Gson.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

public class StrategyIndexBean {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("check")
    public boolean check = false;

    /**
     * Takes name first, then id, the reverse of the field order.
     */
    public StrategyIndexBean(String name, String id, boolean check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }
}
