/*
 * Gson shape of one page of a paged list of DataBean records, each wrapping a NotifyBean. The
 * paging fields relate as in the sample: with total 250 and per_page 10 there are 25 pages, so
 * last_page is 25, and page 1 covers records 1 to 10. A NotifyBean carries text and HTML content,
 * a type with icon, id and name, and an ExtraBean with location, tel and attachment details.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SosMyBean {


    /**
     * current_page : 1
     * from : 1
     * last_page : 25
     * per_page : 10
     * prev_page_url : null
     * to : 10
     * total : 250
     */

    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("first_page_url")
    public String firstPageUrl;
    @SerializedName("from")
    public int from;
    @SerializedName("last_page")
    public int lastPage;
    @SerializedName("last_page_url")
    public String lastPageUrl;
    /**
     * next_page_url is a String but prev_page_url is an Object. With the sample's null, Gson
     * leaves it null; a non-null value arrives in Gson's generic form, such as a String for a JSON
     * string.
     */
    @SerializedName("next_page_url")
    public String nextPageUrl;
    @SerializedName("path")
    public String path;
    @SerializedName("per_page")
    public int perPage;
    @SerializedName("prev_page_url")
    public Object prevPageUrl;
    @SerializedName("to")
    public int to;
    @SerializedName("total")
    public int total;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        /**
         * content : 711736
         * id : 1
         * notify : {"content":"<p>恭喜您的消息：抽中百万大奖谎言的真相是<\/p>","created_at":"2018-10-24 14:35:33","extra":{"attachment":"{\"latitude\":\"\",\"longitude\":\"\"}","attachments":[],"latitude":"","longitude":"","tel":""},"html_content":"<p>恭喜您的消息：抽中百万大奖谎言的真相是<\/p>","id":46,"target_no":1,"type":{"icon":"","id":1,"name":"通知"},"type_id":1}
         * notify_id : 46
         * status : 0
         * updated_at : 2018-10-24 14:35:33
         */

        @SerializedName("content")
        public String content;
        @SerializedName("id")
        public int id;
        @SerializedName("notify")
        public NotifyBean notify;
        /**
         * In the sample notify_id equals notify.id; both are 46.
         */
        @SerializedName("notify_id")
        public int notifyId;
        @SerializedName("status")
        public int status;
        @SerializedName("updated_at")
        public String updatedAt;

        public static class NotifyBean {
            /**
             * content : <p>恭喜您的消息：抽中百万大奖谎言的真相是</p>
             * created_at : 2018-10-24 14:35:33
             * extra : {"attachment":"{\"latitude\":\"\",\"longitude\":\"\"}","attachments":[],"latitude":"","longitude":"","tel":""}
             * html_content : <p>恭喜您的消息：抽中百万大奖谎言的真相是</p>
             * id : 46
             * target_no : 1
             * type : {"icon":"","id":1,"name":"通知"}
             * type_id : 1
             */

            @SerializedName("content")
            public String content;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("extra")
            public ExtraBean extra;
            /**
             * The sample's content and html_content hold the same HTML markup, so content isn't
             * plain text either.
             */
            @SerializedName("html_content")
            public String htmlContent;
            @SerializedName("id")
            public int id;
            @SerializedName("target_no")
            public int targetNo;
            @SerializedName("type")
            public TypeBean type;
            @SerializedName("type_id")
            public int typeId;

            /**
             * attachment is a String that itself holds JSON text, as the sample shows, so reading
             * its latitude and longitude needs a second parse. attachments is a real array, empty
             * in the sample.
             */
            public static class ExtraBean {
                /**
                 * attachment : {"latitude":"","longitude":""}
                 * attachments : []
                 * latitude :
                 * longitude :
                 * tel :
                 */

                @SerializedName("attachment")
                public String attachment;
                /**
                 * Empty strings in the sample, so test for emptiness before parsing.
                 */
                @SerializedName("latitude")
                public String latitude;
                @SerializedName("longitude")
                public String longitude;
                @SerializedName("tel")
                public String tel;
                @SerializedName("attachments")
                public List<AttachmentsBean> attachments;

                /**
                 * One uploaded file: extension, MIME type, stored name and url; the sample's
                 * new_name is a relative path under uploads/images.
                 */
                public static class AttachmentsBean {
                    /**
                     * ext : txt
                     * mime_type : text/plain
                     * new_name : uploads/images/20181011/fdac3e9965389f85100b7a84f81248fd.txt
                     */

                    @SerializedName("ext")
                    public String ext;
                    @SerializedName("mime_type")
                    public String mimeType;
                    @SerializedName("new_name")
                    public String newName;
                    @SerializedName("url")
                    public String url;
                }
            }

            /**
             * In the sample, NotifyBean's type_id matches this id; both are 1.
             */
            public static class TypeBean {
                /**
                 * icon :
                 * id : 1
                 * name : 通知
                 */

                @SerializedName("icon")
                public String icon;
                @SerializedName("id")
                public int id;
                @SerializedName("name")
                public String name;
            }
        }
    }
}
