/*
 * Holds the ARouter path strings and the LOGIN_REQUIRE flag. LoginInterceptor reads a postcard's
 * extra. When the extra equals LOGIN_REQUIRE and LoginStore reports no login, it interrupts the
 * request and navigates to router$sign_signIn instead; any other extra passes straight through.
 * Routes are looked up by their exact string, so a constant and the route registered for its page
 * must match character for character.
 */
package com.utility.router;

/**
 * 路由
 */

public class RouterManager
{
    // 需要登录
    public static final int LOGIN_REQUIRE = 5000;

    // 一级目录
    public static final String router$web          = "/biz/web";
    /**
     * First-level pages sit one segment below /biz, and ARouter uses the first segment, here biz,
     * as the route group.
     */
    public static final String router$main         = "/biz/main";
    public static final String router$sos          = "/biz/sos";
    public static final String router$my_travel    = "/biz/my_travel";
    // 二级目录
    public static final String router$sign_signIn  = "/biz/sign/signIn";
    /**
     * The sign-in route above is the interceptor's redirect target, so its page must not carry
     * LOGIN_REQUIRE as its extra. Otherwise, while the user is logged out, the redirect itself
     * would be intercepted and redirected again.
     */
    public static final String router$sign_signUp  = "/biz/sign/signUp";
    public static final String router$sign_signReset         = "/biz/sign/signReset";
    /**
     * Constant names do not always mirror the path: router$setting resolves under /biz/personal,
     * next to iMsg and edit.
     */
    public static final String router$setting      = "/biz/personal/setting";
    public static final String router$personal_iMsg             = "/biz/personal/iMsg";
    public static final String router$personal_edit             = "/biz/personal/edit";
    public static final String router$service_more = "/biz/service/more";
    public static final String router$service_hotline           = "/biz/service/hotline";
    /**
     * Extends the my_travel path from the first-level block with a details segment.
     */
    public static final String router$my_travel_details         = "/biz/my_travel/details";
    // 三级目录
    public static final String router$change_pwd  = "/biz/personal/changePwd";
    /**
     * Depth in this block varies: changePwd has three segments after the leading slash, while
     * edit/travel/details has four.
     */
    public static final String router$edit_travel_details       = "/biz/edit/travel/details";
    public static final String router$sos_index    = "/biz/sos/index";
    public static final String router$sos_my       = "/biz/sos/my";
    // 外链目录
    public static final String router$rich_richEdit     = "/module/rich/richEdit";

    /*--------------- ↓旅游资讯一级列表目录-------------*/
    /**攻略*/
    public static final String router$strategy_publish          = "/biz/strategy/publish";
    public static final String router$strategy_details          = "/biz/strategy/details";

    /**推荐*/
    public static final String router$recommend_recommendPreview= "/biz/recommend/recommendPreview";
    public static final String router$recommend_recommend       = "/biz/recommend/recommend";
    public static final String router$recommend_details         = "/biz/recommend/recommend";

    /**发布*/
    public static final String router$publish_service           = "/biz/publish/service";

    /**实时天气*/
    public static final String router$weather_preview           = "/biz/weather/preview";

    /**票务*/
    public static final String router$ticket_index              = "/biz/ticket/index";
    public static final String router$ticket_details            = "/biz/ticket/details";
    public static final String router$ticket_order_confirm      = "/biz/ticket/order/confirm";

    /**导游导览*/
    public static final String router$guide_index               = "/biz/guide/index";
    /**
     * guide_detail and guide_details differ only by the trailing s and are separate routes, so the
     * constant used must match the target page's own route.
     */
    public static final String router$guide_detail              = "/biz/guide/detail";
    public static final String router$guide_details             = "/biz/guide/details";

    /**交通出行*/
    public static final String router$traffic_guide             = "/biz/traffic/guide";

    /**最新资讯*/
    public static final String router$news_preview              = "/biz/news/preview";
    /*--------------- ↑旅游资讯一级列表目录-------------*/


    // 预览图片
    public static final String router$preview_imageScreen = "/biz/preview/imageScreen";

    // 投诉
    public static final String router$complain_edit     = "/biz/complain/edit";
    public static final String router$complain_preview = "/biz/complain/preview";


    /*旅游导游*/
    public static final String router$guide_preview              = "/biz/guide/preview";
    /**
     * The guide booking flow shares the /biz/guide prefix with the guide entries above, so new
     * constants here need names and paths distinct from guide_index, guide_detail and
     * guide_details.
     */
    public static final String router$guide_my_order             = "/biz/guide/my/order";
    public static final String router$guide_order_detail         = "/biz/guide/order/detail";
    public static final String router$guide_evaluation           = "/biz/guide/evaluation";
    public static final String router$guide_route_index          = "/biz/guide/route/index";
    public static final String router$guide_route_detail         = "/biz/guide/route/detail";
    public static final String router$guide_confirm              = "/biz/guide/confirm ";
    public static final String router$guide_order_success        = "/biz/guide/order/success";

    public static final String router$history_index	             ="/biz/history/index";         // 浏览记录界面
}
