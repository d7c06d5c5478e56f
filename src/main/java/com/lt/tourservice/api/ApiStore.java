/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation from these
 * annotations. Each method maps its arguments to form fields, query parameters, multipart parts or
 * headers. It returns an RxJava Flowable or Observable that sends the request when subscribed.
 * Most bodies are parsed into IResponse with a typed payload, and a few into a bare bean. Calls
 * that need a signed-in user take the token as the full Authorization header value, so the caller
 * supplies any prefix it needs.
 */
package com.lt.tourservice.api;

import com.lt.tourservice.bean.ComplainItem;
import com.lt.tourservice.bean.ComplainTypeResult;
import com.lt.tourservice.bean.GuideDetailsResult;
import com.lt.tourservice.bean.HomePageResult;
import com.lt.tourservice.bean.HotLineResult;
import com.lt.tourservice.bean.IMsgDetailResult;
import com.lt.tourservice.bean.IMsgResult;
import com.lt.tourservice.bean.MapBean;
import com.lt.tourservice.bean.MarkerBean;
import com.lt.tourservice.bean.ModuleDetailsResult;
import com.lt.tourservice.bean.MyTravelBean;
import com.lt.tourservice.bean.MyTravelDetailsBean;
import com.lt.tourservice.bean.NewsResult;
import com.lt.tourservice.bean.RecommendResult;
import com.lt.tourservice.bean.ScenicIndexResult;
import com.lt.tourservice.bean.ScenicResult;
import com.lt.tourservice.bean.ServiceBannerResult;
import com.lt.tourservice.bean.ServiceModuleResult;
import com.lt.tourservice.bean.SignInResult;
import com.lt.tourservice.bean.SosMyBean;
import com.lt.tourservice.bean.StrategyDetailsResult;
import com.lt.tourservice.bean.StrategyIndexResult;
import com.lt.tourservice.bean.StrategyResult;
import com.lt.tourservice.bean.TravelResult;
import com.lt.tourservice.bean.UploadBean;
import com.lt.tourservice.bean.VisitorInfoResult;
import com.lt.tourservice.bean.WeatherResult;
import com.lt.tourservice.bean.guide.GuideBoutiqueRouteResult;
import com.lt.tourservice.bean.guide.GuideDetailResult;
import com.lt.tourservice.bean.guide.GuideListResult;
import com.lt.tourservice.bean.guide.GuideOrderDetailResult;
import com.lt.tourservice.bean.guide.GuideRouteDetailResult;
import com.lt.tourservice.bean.guide.GuideRouteResult;
import com.lt.tourservice.bean.guide.GuideSuccessResult;
import com.lt.tourservice.bean.personal.PersonResult;
import com.utility.net.IResponse;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiStore {

    /**
     * 首页
     */
    @GET("api/journey/index")
    Flowable<IResponse<HomePageResult>> obtainHomepage();

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("api/main/user/register")
    Flowable<IResponse> signUp(@Field("phone") String phone
            , @Field("password") String password, @Field("code") String code);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("api/main/user/register/send")
    Flowable<IResponse> sendCode(@Field("phone") String phone);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("api/main/passport/password/login")
    Flowable<IResponse<SignInResult>> signIn(@Field("phone") String phone
            , @Field("password") String password);

    /**
     * 文化新闻列表
     */
    @GET("api/journey/activity/new")
    Flowable<IResponse<NewsResult>> obtainNews(@Query("page") int page);

    /**
     * 获取问询台-导游信息列表列表
     */
    @GET("api/journey/guide/list")
    Flowable<IResponse<List<GuideRouteResult>>> obtainGuideInfo();

    /**
     * 景区列表
     */
    @GET("api/journey/scenic/list")
    Flowable<IResponse<ScenicResult>> obtainScenicList(@Query("page") int page);

    /**
     * 景区首页
     */
    @GET("api/journey/scenic/index")
    Flowable<IResponse<ScenicIndexResult>> obtainScenicIndex(@Query("id") int id);

    /**
     * 全实景地图
     */
    @GET("api/journey/full/pic")
    Flowable<IResponse> obtainPanoramaUrl();

    /**
     * 文化历史
     */
    @GET("api/journey/culture/list")
    Flowable<IResponse<NewsResult>> obtainHistory(@Query("page") int page);

    /**
     * 游客服务、表单信息，导游信息表
     */
    @GET("api/journey/tip/list")
    Flowable<IResponse<List<VisitorInfoResult>>> obtainVisitorInfo();

    /**
     * 常用电话列表
     */
    @GET("api/journey/hotline")
    Flowable<IResponse<List<HotLineResult>>> obtainHotline();

    /**
     * 联系客服
     */
    @GET("api/journey/setting/tel")
    Flowable<IResponse> obtainTel();

    /**
     * 问询台-精品路线
     */
    @GET("api/journey/guide/route")
    Flowable<IResponse<GuideBoutiqueRouteResult>> obtainGuideRoute();

    /**
     * 问询台-精品路线详情
     */
    @GET("api/journey/guide/route/detail")
    Flowable<IResponse<GuideRouteDetailResult>> obtainGuideRouteDetail(@Query("id") int id);

    /**
     * 导游详情
     */
    @GET("api/journey/guide/detail")
    Flowable<IResponse<GuideDetailResult>> obtainGuideDetail(@Query("id") int id);

    /**
     * 导游详情（参数表）
     */
    @GET("/api/journey/guide/detail")
    Flowable<IResponse<GuideDetailsResult>> obtainGuideDetails(@QueryMap Map<String, String> params);

    /**
     * 个人-消息通知页面
     */
    @GET("api/journey/user/center/message_list")
    Flowable<IResponse<List<IMsgResult>>> obtainPersonMessage(@Header("Authorization") String token);

    /**
     * 个人-消息通知详情页面
     */

    @GET("api/journey/user/center/message_detail")
    Flowable<IResponse<IMsgDetailResult>> obtainPersonDetail(@Header("Authorization") String token,@Query("id") int id);


    /**
     * 个人-投诉建议表单页面
     */
    @FormUrlEncoded
    @POST("api/journey/complaint/create")
    Flowable<IResponse> postComplainForm(@Header("Authorization") String token,@FieldMap Map<String, Object> params);

    /**
     *
     * 投诉建议列表
     */
    @GET("api/journey/complaint/list")
    Flowable<IResponse<List<ComplainItem>>> obtainComplainItem(@Header("Authorization") String token, @Query("page") int page);



    /**
     * 个人-个人信息
     */
    @POST("api/main/passport/mobile/user")
    Flowable<IResponse<PersonResult>> obtainPersonInfo(@Header("Authorization") String mToken);
    /**
     * 个人-个人信息
     * api/journey/user/personal_create
     */
    @FormUrlEncoded
    @POST("api/journey/user/personal_create")
    Flowable<IResponse> postChangePersonal(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    /**
     * 个人-信息页面-密码更改
     */
    @FormUrlEncoded
    @POST("api/main/user/change_password")
    Flowable<IResponse> postChangePwd(@Header("Authorization") String token,@Field("password_old") String pwd_old,@Field("password_new") String pwd_new);

    /**
     * 旅行等天气
     */
    @FormUrlEncoded
    @POST("api/main/weather")
    Observable<IResponse<WeatherResult>> obtainWeather(@Field("area") String area);

    /**
     * sos 分享
     */

    @FormUrlEncoded
    @POST("api/iridium/tourist/alarm/report")
    Flowable<IResponse> postSoS(@Header("Authorization") String token,@FieldMap Map<String, Object> params);


    /**
     * sos 我的
     */
    @GET("api/iridium/tourist/alarm/lists")
    Flowable<IResponse<SosMyBean>> obtainMySos(@Header("Authorization") String token,@Query("page") int page);

    /**
     * 旅游攻略列表
     */
    @GET("api/journey/travel/strategy")
    Flowable<IResponse<StrategyResult>> obtainStrategy(@QueryMap Map<String, Object> params);

    /**
     * 旅游攻略首页
     */
    @GET("/api/journey/travel/strategy")
    Flowable<IResponse<StrategyIndexResult>> obtainStrategyIndex(@QueryMap Map<String, Object> params);

    /**
     * 旅游攻略详情
     */
    @GET("api/journey/travel/strategy/detail")
    Flowable<IResponse<StrategyDetailsResult>> obtainStrategyDetails(@Header("Authorization") String token,@QueryMap Map<String, Object> params);

    /**
     * 攻略点赞
     */
    @GET("api/journey/travel/strategy/like")
    Flowable<IResponse> postStrategyLike(@Header("Authorization") String token,@Query("strategy_id") String strategy_id);

    /**
     * 攻略评分
     */
    @FormUrlEncoded
    @POST("api/journey/travel/strategy/rating")
    Flowable<IResponse> postStrategyRating(@Header("Authorization") String token,@FieldMap Map<String, Object> params);

    /**
     * 旅途列表
     */
    @GET("api/journey/travel/journey")
    Flowable<IResponse<TravelResult>> obtainTravel(@QueryMap Map<String, String> params);

    /**
     * 旅途详情
     */
    @GET("api/journey/travel/journey/detail")
    Flowable<IResponse<StrategyDetailsResult>> obtainTravelDetails(@Header("Authorization") String token, @Query("id") String id);

    /**
     * 旅途点赞
     */
    @GET("api/journey/travel/journey/like")
    Flowable<IResponse> postTravelLike(@Header("Authorization") String token,@Query("journey_id") String journey_id);

    /**
     * 旅途评论
     */
    @FormUrlEncoded
    @POST("api/journey/travel/journey/rating")
    Flowable<IResponse> postTravelRating(@Header("Authorization") String token,@FieldMap Map<String, Object> params);

    /**
     * 发布旅途
     * journey/travel/journey/publish
     */
    @FormUrlEncoded
    @POST("api/journey/travel/journey/publish")
    Flowable<IResponse> postTravelPublish(@Header("Authorization") String token,@FieldMap Map<String, String> params);



    /**
     * 我的历史旅途列表
     */
    @GET("api/journey/travel/journey/mine")
    Flowable<IResponse<MyTravelBean>> obtainMytravel(@Header("Authorization") String token,@Query("page") int page);

    /**
     * 我的历史旅途 详情
     * api/journey/travel/journey/info
     */
    @GET("api/journey/travel/journey/info")
    Flowable<IResponse<MyTravelDetailsBean>> obtainMytravelDetails(@Header("Authorization") String token,@Query("id") int id);

    /**
     * 我的历史旅途  编辑
     */
    @FormUrlEncoded
    @POST("api/journey/travel/journey/update")
    Flowable<IResponse> editMytravel(@Header("Authorization") String token,@FieldMap Map<String, Object> map);

    /**
     * 我的历史旅途  删除
     */
    @GET("api/journey/travel/journey/delete")
    Flowable<IResponse> delMytravel(@Header("Authorization") String token,@Query("id") int id);

    /**
     * 登出当前token
     */
    @POST("api/main/passport/password/logout")
    Flowable<IResponse> logout(@Header("Authorization") String token);

    /**
     * 导游订单
     guide order index
     */
    @FormUrlEncoded
    @POST("api/journey/user/order")
    Flowable<IResponse<GuideListResult>> obtainMyOrder(@Header("Authorization") String token,@Field("type") String type,@Field("page") int page);

  /**
   *  导游订单 详情
   api/journey/user/order/detail
   */
  @FormUrlEncoded
  @POST("api/journey/user/order/detail")
  Flowable<IResponse<GuideOrderDetailResult>> obtainGuideOrderDetail(@Header("Authorization") String token, @Field("id") int id);

  /**
   *  导游订单 取消
   api/journey/user/order/cancel
   */
  @FormUrlEncoded
  @POST("api/journey/user/order/cancel")
  Flowable<IResponse> postCancelOrder(@Header("Authorization") String token, @Field("id") int id);

  /**
   *  导游订单 创建订单
   guide order create_order
   */
  @FormUrlEncoded
  @POST("api/journey/guide/create_order")
  Flowable<GuideSuccessResult> postCreateGuideOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     *  忘记密码 短信
     */

    @FormUrlEncoded
    @POST("api/main/user/forget_password/send")
    Flowable<IResponse> postForgetPasswordCode(@Field("phone") String phone);

    /**
     *  忘记密码 确定
     */

    @FormUrlEncoded
    @POST("api/main/user/forget_password")
    Flowable<IResponse> postResetPasswordConfirm( @Field("phone") String phone, @Field("code") String code,@Field("password") String password);


    /**
     * Posts access_token, openid and unionid as form fields and receives the same SignInResult
     * payload that signIn returns, so both sign-in routes can be handled by one code path. It
     * sends no Authorization header because it is the call that yields a session rather than one
     * that needs it.
     */
    @FormUrlEncoded
    @POST("api/main/passport/mobile/unionid_login")
    Flowable<IResponse<SignInResult>> postWX(@Field("access_token") String access_token, @Field("openid") String openid, @Field("unionid") String unionid);


    /**
     *  导游订单 评价
     */
    @FormUrlEncoded
    @POST("api/journey/user/order/rating")
    Flowable<IResponse> postGuideEval(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    /**
     *  景区 文化
     */
    @GET("api/journey/scenic/scenic_culture")
    Flowable<IResponse<RecommendResult>> obtainScenic_culture();

    /**
     *  投诉建议类型
     */
    @GET("api/journey/complaint/complaint_type")
    Flowable<IResponse<List<ComplainTypeResult>>> obtainComplaintType();

    /**
     *  交通指南
     */
    @GET("api/journey/traffic/list")
    Flowable<IResponse<GuideDetailsResult.TrafficGuideResult>> obtainTrafficGuide();

    @GET("api/journey/app_download?type=Android")
    Flowable<IResponse> update();



    /**
     * 上传文件
     */
    @Multipart
    @POST("api/main/upload_files")
    Flowable<IResponse<List<UploadBean>>> uploadFile(@Part List<MultipartBody.Part> partList);

    /**
     * 上传图片
     */
    @Multipart
    @POST("api/journey/base/upload_image")
    Flowable<IResponse<List<String>>> uploadImage(@Part List<MultipartBody.Part> partList);

    /**
     * 下载应用
     */
    @FormUrlEncoded
    @POST("api/journey/index/down_address")
    Flowable<IResponse> postDownLoad(@Field("type") String type);

    /**
     *   OBV 请求
     */
    @GET
    Observable<IResponse> doGet(@Url String url);

    /**
     * mapGet and markerLinePost parse the body straight into MapBean and MarkerBean with no
     * IResponse wrapper. They also return Observable, like obtainWeather, doGet and obtainDetails,
     * where most endpoints return Flowable. Each map entry becomes one query parameter for mapGet
     * and one form field for markerLinePost. Retrofit rejects a null key or null value in these
     * maps with an IllegalArgumentException when the call is built, so callers must leave out
     * absent parameters instead of passing null.
     */
    @GET("api/iridium/resources/brigade-basic-resources")
    Observable<MapBean> mapGet(@QueryMap Map<String, String> params);
    //api/iridium/dijkstra
    @FormUrlEncoded
    @POST("api/iridium/dijkstra")
    Observable<MarkerBean> markerLinePost(@FieldMap Map<String, String> params);

    /**
     * 模块详情
     */
    @GET
     Observable<IResponse<ModuleDetailsResult>>  obtainDetails(@Header("Authorization") String token, @Url String url,@QueryMap Map<String, Object> params);


    /**
     * 首页banner
     * "api/journey/serve/index"
     */
    @GET("/api/journey/serve/index")
    Flowable<IResponse<ServiceBannerResult>> obtainServiceBanner();

    /**
     *
     * 自定义模块
     * api/journey/custom/module
     */

    @GET("api/journey/custom/module")
    Flowable<IResponse<List<ServiceModuleResult>>> obtainServiceModule();


    //mock data
    @FormUrlEncoded
    @POST("/")
    Observable<IResponse> mockPost(@FieldMap Map<String,Object> map);

    /**
     * Sends each map entry as a query parameter to the host root, because the path "/" begins with
     * a slash. mockPost sends the same kind of map as form fields to that root. Both come back as
     * raw IResponse objects whose data the caller must read itself. The same Retrofit rule applies
     * here: a null map value throws instead of being skipped.
     */
    @GET("/")
    Observable<IResponse> mockGet(@QueryMap Map<String, Object> map);

    /**
     * Each map key becomes the name of a form-data part, and its RequestBody supplies that part's
     * content and media type. This differs from uploadFile and uploadImage, which take ready-built
     * MultipartBody.Part objects that already carry their own headers.
     */
    @Multipart
    @POST("/")
    Observable<IResponse> mockMultipart(@PartMap Map<String, RequestBody> formdata);
}
