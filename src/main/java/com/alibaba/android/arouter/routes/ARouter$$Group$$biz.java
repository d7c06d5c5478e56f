/*
 * Fills a caller-supplied map with one route entry per screen of the biz group, keyed by path
 * string. Each entry names the screen class, its path, the group name "biz", a map of parameter
 * keys to integer codes, a priority and an extra value. The class is registered by class object
 * under the name "biz" in ARouter$$Root$$app, so this method runs only once something instantiates
 * the group and calls loadInto with the atlas. Every entry here uses RouteType.ACTIVITY and
 * priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lt.tourservice.MainActivity;
import com.lt.tourservice.WebActivity;
import com.lt.tourservice.biz.complain.ComplainPage;
import com.lt.tourservice.biz.complain.ComplainPreviewPage;
import com.lt.tourservice.biz.complain.ImagePreviewPage;
import com.lt.tourservice.biz.guide.GuideDetailPage;
import com.lt.tourservice.biz.guide.GuideDetailsActivity;
import com.lt.tourservice.biz.guide.GuideEvaluationPage;
import com.lt.tourservice.biz.guide.GuideIndexPage;
import com.lt.tourservice.biz.guide.GuideOrderConfirmActivity;
import com.lt.tourservice.biz.guide.GuideOrderDetailPage;
import com.lt.tourservice.biz.guide.GuideOrderSuccessActivity;
import com.lt.tourservice.biz.guide.GuidePreviewPage;
import com.lt.tourservice.biz.guide.GuideRouteDetailPage;
import com.lt.tourservice.biz.guide.MyGuideOrderIndexPage;
import com.lt.tourservice.biz.history.HistoryActivity;
import com.lt.tourservice.biz.news.NewsPreviewPage;
import com.lt.tourservice.biz.personal.ChangePasswordActivity;
import com.lt.tourservice.biz.personal.SettingActivity;
import com.lt.tourservice.biz.personal.edit.PersonalEditPage;
import com.lt.tourservice.biz.personal.message.IMessagePage;
import com.lt.tourservice.biz.publish.PublishPage;
import com.lt.tourservice.biz.recommend.RecommendDetailActivity;
import com.lt.tourservice.biz.recommend.preview.RecommendPreviewPage;
import com.lt.tourservice.biz.service.PublicServiceActivity;
import com.lt.tourservice.biz.service.ServiceHotlineActivity;
import com.lt.tourservice.biz.service.ServiceMoreActivity;
import com.lt.tourservice.biz.service.TrafficGuideActivity;
import com.lt.tourservice.biz.sign.SignInPage;
import com.lt.tourservice.biz.sign.SignResetPage;
import com.lt.tourservice.biz.sign.SignUpPage;
import com.lt.tourservice.biz.sos.MySosActivity;
import com.lt.tourservice.biz.sos.SoSPage;
import com.lt.tourservice.biz.strategy.StrategyDetailsActivity;
import com.lt.tourservice.biz.ticket.TicketDetailsPage;
import com.lt.tourservice.biz.ticket.TicketOrderConfirmPage;
import com.lt.tourservice.biz.ticket.TicketPage;
import com.lt.tourservice.biz.travels.EditTravelDetailsActivity;
import com.lt.tourservice.biz.travels.MyTravelActivity;
import com.lt.tourservice.biz.travels.MyTravelDetailsActivity;
import com.lt.tourservice.biz.weather.WeatherPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields. All route state goes into the atlas passed to loadInto, so an instance carries
 * nothing between calls.
 */
public class ARouter$$Group$$biz implements IRouteGroup {
  /**
   * Each call puts the same entries again. Map.put replaces the value for an equal key, so loading
   * twice into one atlas still leaves one entry per path, with the later RouteMeta object in place
   * of the earlier one. The method never reads or removes keys, so entries already in the atlas
   * from other groups are kept.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The params map is an anonymous HashMap subclass whose instance initializer runs the put
    // calls, so each route gets its own new map object. The last two arguments are priority -1 and
    // extra -2147483648, which is Integer.MIN_VALUE.
    atlas.put("/biz/complain/edit", RouteMeta.build(RouteType.ACTIVITY, ComplainPage.class, "/biz/complain/edit", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/complain/preview", RouteMeta.build(RouteType.ACTIVITY, ComplainPreviewPage.class, "/biz/complain/preview", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/edit/travel/details", RouteMeta.build(RouteType.ACTIVITY, EditTravelDetailsActivity.class, "/biz/edit/travel/details", "biz", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
    // This route and the next two record the same eleven parameter keys with the same codes, but
    // each in a separate map object, so editing one route's map leaves the others unchanged. In
    // these maps id is the only key with code 3, and the other ten carry 8.
    atlas.put("/biz/guide/confirm ", RouteMeta.build(RouteType.ACTIVITY, GuideOrderConfirmActivity.class, "/biz/guide/confirm ", "biz", new HashMap<String, Integer>() {{put("guide_id", 8);put("route_id", 8);put("route_price", 8);put("route_name", 8);put("guide_name", 8);put("id", 3);put("title", 8);put("route_intro", 8);put("route_img", 8);put("guide_avatar", 8);put("popStr", 8); }}, -1, -2147483648));
    atlas.put("/biz/guide/detail", RouteMeta.build(RouteType.ACTIVITY, GuideDetailPage.class, "/biz/guide/detail", "biz", new HashMap<String, Integer>() {{put("guide_id", 8);put("route_id", 8);put("route_price", 8);put("route_name", 8);put("guide_name", 8);put("id", 3);put("title", 8);put("route_intro", 8);put("route_img", 8);put("guide_avatar", 8);put("popStr", 8); }}, -1, -2147483648));
    atlas.put("/biz/guide/details", RouteMeta.build(RouteType.ACTIVITY, GuideDetailsActivity.class, "/biz/guide/details", "biz", new HashMap<String, Integer>() {{put("guide_id", 8);put("route_id", 8);put("route_price", 8);put("route_name", 8);put("guide_name", 8);put("id", 3);put("title", 8);put("route_intro", 8);put("route_img", 8);put("guide_avatar", 8);put("popStr", 8); }}, -1, -2147483648));
    // Keys are matched as exact strings, so bookingDate here and booking_date under
    // /biz/guide/order/success are different keys.
    atlas.put("/biz/guide/evaluation", RouteMeta.build(RouteType.ACTIVITY, GuideEvaluationPage.class, "/biz/guide/evaluation", "biz", new HashMap<String, Integer>() {{put("orderSn", 8);put("bookingDate", 8);put("title", 8);put("guideAvatar", 8);put("guideName", 8);put("guideRouteName", 8); }}, -1, -2147483648));
    atlas.put("/biz/guide/my/order", RouteMeta.build(RouteType.ACTIVITY, MyGuideOrderIndexPage.class, "/biz/guide/my/order", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/guide/order/detail", RouteMeta.build(RouteType.ACTIVITY, GuideOrderDetailPage.class, "/biz/guide/order/detail", "biz", new HashMap<String, Integer>() {{put("id", 3);put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/guide/order/success", RouteMeta.build(RouteType.ACTIVITY, GuideOrderSuccessActivity.class, "/biz/guide/order/success", "biz", new HashMap<String, Integer>() {{put("code", 8);put("route_name", 8);put("booking_date", 8);put("guide_name", 8);put("id", 3); }}, -1, -2147483648));
    // Records eight of the eleven guide keys, leaving out guide_id, guide_name and guide_avatar.
    atlas.put("/biz/guide/preview", RouteMeta.build(RouteType.ACTIVITY, GuidePreviewPage.class, "/biz/guide/preview", "biz", new HashMap<String, Integer>() {{put("route_id", 8);put("route_price", 8);put("route_name", 8);put("id", 3);put("title", 8);put("route_intro", 8);put("route_img", 8);put("popStr", 8); }}, -1, -2147483648));
    atlas.put("/biz/guide/route/detail", RouteMeta.build(RouteType.ACTIVITY, GuideRouteDetailPage.class, "/biz/guide/route/detail", "biz", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
    atlas.put("/biz/guide/route/index", RouteMeta.build(RouteType.ACTIVITY, GuideIndexPage.class, "/biz/guide/route/index", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/history/index", RouteMeta.build(RouteType.ACTIVITY, HistoryActivity.class, "/biz/history/index", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    // Passing null instead of a map records no parameter codes for the route. The same holds for
    // the change-password, the three sign routes and the traffic guide entries below.
    atlas.put("/biz/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/biz/main", "biz", null, -1, -2147483648));
    atlas.put("/biz/my_travel", RouteMeta.build(RouteType.ACTIVITY, MyTravelActivity.class, "/biz/my_travel", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/my_travel/details", RouteMeta.build(RouteType.ACTIVITY, MyTravelDetailsActivity.class, "/biz/my_travel/details", "biz", new HashMap<String, Integer>() {{put("id", 3);put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/news/preview", RouteMeta.build(RouteType.ACTIVITY, NewsPreviewPage.class, "/biz/news/preview", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    // Wherever the atlas key contains capitals, as here and on the iMsg, imageScreen,
    // recommendPreview and sign routes, the path stored in RouteMeta is the lowercased form. For
    // example, key "/biz/personal/changePwd" gets path "/biz/personal/changepwd", so the atlas key
    // and the entry's own path differ for these routes.
    atlas.put("/biz/personal/changePwd", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/biz/personal/changepwd", "biz", null, -1, -2147483648));
    // This is the only route in the group whose last argument is 5000 rather than
    // Integer.MIN_VALUE. Its two parameter keys, infoJson and title, both carry code 8.
    atlas.put("/biz/personal/edit", RouteMeta.build(RouteType.ACTIVITY, PersonalEditPage.class, "/biz/personal/edit", "biz", new HashMap<String, Integer>() {{put("infoJson", 8);put("title", 8); }}, -1, 5000));
    atlas.put("/biz/personal/iMsg", RouteMeta.build(RouteType.ACTIVITY, IMessagePage.class, "/biz/personal/imsg", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/personal/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/biz/personal/setting", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/preview/imageScreen", RouteMeta.build(RouteType.ACTIVITY, ImagePreviewPage.class, "/biz/preview/imagescreen", "biz", new HashMap<String, Integer>() {{put("image", 8);put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/publish/service", RouteMeta.build(RouteType.ACTIVITY, PublicServiceActivity.class, "/biz/publish/service", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    // Here id carries code 8, as it also does under /biz/strategy/details and /biz/web. Routes
    // such as /biz/my_travel/details record id with code 3, so the code for a key must be read
    // from the route it belongs to.
    atlas.put("/biz/recommend/recommend", RouteMeta.build(RouteType.ACTIVITY, RecommendDetailActivity.class, "/biz/recommend/recommend", "biz", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    atlas.put("/biz/recommend/recommendPreview", RouteMeta.build(RouteType.ACTIVITY, RecommendPreviewPage.class, "/biz/recommend/recommendpreview", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/service/hotline", RouteMeta.build(RouteType.ACTIVITY, ServiceHotlineActivity.class, "/biz/service/hotline", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/service/more", RouteMeta.build(RouteType.ACTIVITY, ServiceMoreActivity.class, "/biz/service/more", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/sign/signIn", RouteMeta.build(RouteType.ACTIVITY, SignInPage.class, "/biz/sign/signin", "biz", null, -1, -2147483648));
    atlas.put("/biz/sign/signReset", RouteMeta.build(RouteType.ACTIVITY, SignResetPage.class, "/biz/sign/signreset", "biz", null, -1, -2147483648));
    atlas.put("/biz/sign/signUp", RouteMeta.build(RouteType.ACTIVITY, SignUpPage.class, "/biz/sign/signup", "biz", null, -1, -2147483648));
    atlas.put("/biz/sos/index", RouteMeta.build(RouteType.ACTIVITY, SoSPage.class, "/biz/sos/index", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/sos/my", RouteMeta.build(RouteType.ACTIVITY, MySosActivity.class, "/biz/sos/my", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    // Records three keys, id, type and title, all with code 8.
    atlas.put("/biz/strategy/details", RouteMeta.build(RouteType.ACTIVITY, StrategyDetailsActivity.class, "/biz/strategy/details", "biz", new HashMap<String, Integer>() {{put("id", 8);put("type", 8);put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/strategy/publish", RouteMeta.build(RouteType.ACTIVITY, PublishPage.class, "/biz/strategy/publish", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/ticket/details", RouteMeta.build(RouteType.ACTIVITY, TicketDetailsPage.class, "/biz/ticket/details", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/ticket/index", RouteMeta.build(RouteType.ACTIVITY, TicketPage.class, "/biz/ticket/index", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/ticket/order/confirm", RouteMeta.build(RouteType.ACTIVITY, TicketOrderConfirmPage.class, "/biz/ticket/order/confirm", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/biz/traffic/guide", RouteMeta.build(RouteType.ACTIVITY, TrafficGuideActivity.class, "/biz/traffic/guide", "biz", null, -1, -2147483648));
    atlas.put("/biz/weather/preview", RouteMeta.build(RouteType.ACTIVITY, WeatherPage.class, "/biz/weather/preview", "biz", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    // This is the only route mixing codes 0 and 8: loadContent, loadUrl and isNet get 0, while id,
    // title, url and content get 8. The order of the puts in this method does not change the
    // result, since every path key is distinct.
    atlas.put("/biz/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/biz/web", "biz", new HashMap<String, Integer>() {{put("loadContent", 0);put("loadUrl", 0);put("id", 8);put("title", 8);put("url", 8);put("content", 8);put("isNet", 0); }}, -1, -2147483648));
  }
}
