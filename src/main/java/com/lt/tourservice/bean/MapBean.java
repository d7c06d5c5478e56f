/*
 * Gson shape of a map response wrapped in code and message. Its data holds a zone id, one
 * MapResult describing the base map, the device types, and the devices themselves. In the samples
 * the pieces link by value rather than by nesting. A key absent from the JSON leaves an object or
 * list null and a number 0.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapBean {

    /**
     * code : 200
     * message :
     */

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataResult data;

    public static class DataResult {
        /**
         * b_zone_id : 2
         * types : [{"id":4,"name":"广播监控","type":1,"path":["/biz/controller/controller"]},{"id":7,"name":"LED屏","type":1,"path":["/biz/controller/ledControl"]},{"id":12,"name":"抱杆摄像机","type":1,"path":["/biz/controller/movableCar"]},{"id":13,"name":"红外对射","type":1,"path":["/biz/controller/infrared"]},{"id":14,"name":"热成像","type":1,"path":["/biz/controller/hotImager"]},{"id":15,"name":"云台摄像机","type":1,"path":["/biz/controller/yunEquipment"]},{"id":16,"name":"广播音柱","type":1,"path":["/biz/controller/controller"]}]
         */

        @SerializedName("b_zone_id")
        public int bZoneId;
        @SerializedName("map")
        public MapResult map;
        @SerializedName("types")
        public List<TypesResult> types;
        @SerializedName("devices")
        public List<DevicesResult> devices;

        public static class MapResult {
            /**
             * id : 15
             * b_zone_id : 2
             * zoom : 33
             * minzoom : 14
             * maxzoom : 19
             * longitude : 120.015400
             * latitude : 30.012500
             * layer : 上城区
             * name : 上城区
             * status : 1
             * remark : null
             * created_at : null
             * updated_at : null
             * created_id : null
             * updated_id : null
             * bounds : [120.301533216,30.212649861,120.013696877,30.003649635000003]
             */

            @SerializedName("id")
            public int id;
            @SerializedName("b_zone_id")
            public int bZoneId;
            /**
             * zoom and maxzoom are Strings while minzoom is an int; Gson stores a JSON number such
             * as 33 in a String field as its text "33", so zoom and maxzoom need parsing before
             * use.
             */
            @SerializedName("zoom")
            public String zoom;
            @SerializedName("minzoom")
            public int minzoom;
            @SerializedName("maxzoom")
            public String maxzoom;
            /**
             * Coordinates as text, e.g. longitude 120.015400 and latitude 30.012500 in the sample;
             * parse them before handing them to Mapbox.
             */
            @SerializedName("longitude")
            public String longitude;
            @SerializedName("latitude")
            public String latitude;
            /**
             * Absent from the sample above, so it stays null when the JSON omits it.
             */
            @SerializedName("url")
            public String url;
            @SerializedName("layer")
            public String layer;
            @SerializedName("name")
            public String name;
            @SerializedName("status")
            public int status;
            @SerializedName("remark")
            public String remark;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("updated_at")
            public String updatedAt;
            /**
             * created_id and updated_id are null in the sample; Gson leaves an int field at 0 for
             * a JSON null, so 0 here can also mean no value.
             */
            @SerializedName("created_id")
            public int createdId;
            @SerializedName("updated_id")
            public int updatedId;
            /**
             * This has no SerializedName, so Gson matches the JSON key "bounds": the array of four
             * numbers that the sample sends.
             */
            public List<Double> bounds;
        }

        public static class TypesResult {
            /**
             * id : 4
             * name : 广播监控
             * type : 1
             * path : ["/biz/controller/controller"]
             */

            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public int type;
            /**
             * Each entry has the same /biz/... form as the ARouter path in BaseFrag.checkCode.
             * Paths can repeat across types: in the sample, ids 4 and 16 both list
             * /biz/controller/controller.
             */
            @SerializedName("path")
            public List<String> path;
            /**
             * Not annotated, so Gson fills it only from a JSON key named isSelect; otherwise the
             * implicit no-arg constructor leaves it false. Being a Boolean, it becomes null if the
             * JSON sends null.
             */
            public Boolean isSelect = false;
        }

        public static class DevicesResult {
            /**
             * id : 1896
             * b_zone_id : 2
             * code : ccm
             * i_eq_type_id : 12
             * status : 1
             * latitude_gis : 112.13748684125
             * longitude_gis : 33.034488985952
             * longitude : 120.175444
             * latitude : 30.179763
             * ip : 192.168.1.10
             * port : 8023
             * area : 6区
             * name : 摄像机1
             * remark : null
             * created_at : null
             * updated_at : null
             * created_id : null
             * updated_id : null
             * path : ["/biz/controller/movableCar"]
             * geojson : null
             * extra : {"geojson":null}
             * introduction :
             */

            @SerializedName("id")
            public int id;
            @SerializedName("b_zone_id")
            public int bZoneId;
            @SerializedName("code")
            public String code;
            /**
             * In the samples this equals the TypesResult id whose path the device also carries,
             * e.g. 12 with /biz/controller/movableCar.
             */
            @SerializedName("i_eq_type_id")
            public int iEqTypeId;
            @SerializedName("status")
            public int status;
            @SerializedName("latitude_gis")
            public String latitudeGis;
            @SerializedName("longitude_gis")
            public String longitudeGis;
            @SerializedName("longitude")
            public String longitude;
            @SerializedName("latitude")
            public String latitude;
            @SerializedName("ip")
            public String ip;
            /**
             * A String, so the sample number 8023 arrives as "8023".
             */
            @SerializedName("port")
            public String port;
            @SerializedName("area")
            public String area;
            @SerializedName("name")
            public String name;
            @SerializedName("camera_url")
            public String cameraUrl;
            @SerializedName("remark")
            public String remark;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("updated_at")
            public String updatedAt;
            @SerializedName("created_id")
            public int createdId;
            @SerializedName("updated_id")
            public int updatedId;
            /**
             * Same route form as TypesResult.path; the sample carries one entry.
             */
            @SerializedName("path")
            public List<String> path;
            /**
             * geojson appears both here and inside extra; both are null in the sample.
             */
            @SerializedName("geojson")
            public String geojson;
            @SerializedName("extra")
            public ExtraResult extra;
            @SerializedName("introduction")
            public String introduction;

            public static class ExtraResult {
                /**
                 * geojson : null
                 */

                @SerializedName("geojson")
                public String geojson;
            }
        }
    }
}
