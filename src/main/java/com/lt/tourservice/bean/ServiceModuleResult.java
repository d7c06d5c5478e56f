package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A custom service module; its detail page is fetched by id.
 */
public class ServiceModuleResult {

    /**
     * An int here; a missing id decodes as 0.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
}
