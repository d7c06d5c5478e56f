/*
 * A list entry that is either built by one of the two constructors or parsed by Gson. Only name
 * and href are annotated, and href takes the JSON key id. The four-argument form also sets
 * drawable, which otherwise stays 0.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

public class HomeGuideBean {


    public String icon;
    public String hrefTitle;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String href;
    public int drawable;

    public HomeGuideBean(String name, String href, String hrefTitle) {
        this.href = href;
        this.name = name;
        this.hrefTitle = hrefTitle;
    }

    public HomeGuideBean(String name, String href, String hrefTitle,int drawable) {
        this.href = href;
        this.name = name;
        this.hrefTitle = hrefTitle;
        this.drawable = drawable;
    }
}
