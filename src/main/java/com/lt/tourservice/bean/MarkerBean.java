/*
 * Gson shape of a code/message wrapper whose data lists number pairs; in the sample each pair
 * reads longitude then latitude, near MapBean's map coordinates.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarkerBean {

    /**
     * code : 200
     * message :
     * data : [[119.988514449,30.002264337000003],[119.988514449,30.003899474],[119.990402124,30.004276537999904],[119.991446324,30.00505067]]
     */

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<List<Double>> data;

}
