/*
 * Shows the details of one entry, chosen by the type extra. For the strategy type it requests the
 * details by id, lists the ratings in a RecyclerView and renders the detail HTML in a DWebView.
 * The subscriber passes the network result to mHandler as a Message, and the handler updates the
 * views.
 */
package com.lt.tourservice.sample;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.StrategyDetailsResult;
import com.utility.net.Ajax;
import com.utility.net.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

public class SamplePage extends BaseActivity {
    ///////////////////////View//////////////////////////////////////
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.d_websample)
    DWebView mDweb;
    ///////////////////////View//////////////////////////////////////
    ///////////////////////Param/////////////////////////////////////
    @Autowired(name = "type")
    String mType;
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "id")
    String mId;
    private BaseQuickAdapter<StrategyDetailsResult.RatingResult, BaseViewHolder> mAdapter;
    /**
     * These are the values of the type extra that fetchRemote switches on; any other value starts
     * no request.
     */
    private final static String API_TYPE_STRATEGY = "1";//攻略
    private final static String API_TYPE_TRAVEL = "2";//游记
    private String contentTemp = "<p>作为无锡旅游景点的标志性度假之所，拈花湾一直深受着人们的关注，在这里可以感受到禅意生活的美，那在拈花湾里面是有很多景点特色的，白天的拈花湾充满了阳光明媚，到了夜晚的拈花湾同样精彩夺目，在夜色下的拈花湾五灯湖就是一个冲满了色彩的拈花湾景点，那来看看五灯湖的介绍吧。</p>\r\n" +
            "\r\n" +
            "<p><img alt=\"拈花湾五灯湖\" src=\"http://cdn.scenic-area.example/upload/basTravels/292/_1542780083684.jpg\" /></p>\r\n" +
            "\r\n" +
            "<p>　　说到拈花湾，那肯定是少不了禅意，禅行的，在经过拈花湾景点升级后的五灯湖更好的把禅行表现了出来，在五灯湖上面花开五叶，代表了佛家的禅意，伴随着荡人心脾音乐响起，这里把禅乐、舞台、喷泉、灯光都很好的接洽起来，呈现给游客们一场精彩的视觉感受。</p>\r\n" +
            "\r\n" +
            "<p><img alt=\"拈花湾五灯湖2\" src=\"http://cdn.scenic-area.example/upload/basTravels/292/_1542780094100.jpg\" /></p>\r\n" +
            "\r\n" +
            "<p>　　当夜色来领，游客们就来到了五灯湖的莲花池，白天的白莲花台，这个时候在等会的照射下，呈现出五彩之色，随着喷泉的一圈圈出现，白莲花也缓缓的打开，莲花仙子乘船而来指引着游客把寄托情感的莲花灯放入池内，莲花仙子也在莲花舞台上表演开始，把情感和艺术相结合，随着每一次的动作，都有着喷泉水腾空，随后落入水中变换成一朵朵小莲花，可谓是禅意十足，在这里能让心灵得到再次的震撼。再过一会莲花台边五朵大型的水莲花呈现出来，开满了白莲花台四周，也就成为了著名的花开五叶。</p>\r\n" +
            "\r\n" +
            "<p><img alt=\"拈花湾五灯湖3\" src=\"http://cdn.scenic-area.example/upload/basTravels/292/_1542780099342.jpg\" /><br />\r\n" +
            "<img alt=\"拈花湾五灯湖4\" src=\"http://cdn.scenic-area.example/upload/basTravels/292/_1542780114499.jpg\" /></p>\r\n" +
            "\r\n" +
            "<p>　　再到五灯湖的结束，也是唯美的感觉，随着喷泉水像中心靠拢，汇聚到一起，让整个莲花中心成为了这次活动的制高点，依次的四周喷泉变低，就像一朵莲花慢慢的生长，印在心中，滋养身心。回归宁静后，五灯湖的莲花和小水莲还静静的开着。游客久久不舍离开。</p>\r\n" +
            "\r\n" +
            "<p><img alt=\"拈花湾五灯湖5\" src=\"http://cdn.scenic-area.example/upload/basTravels/292/_1542780119168.jpg\" /></p>\r\n" +
            "\r\n" +
            "<p>　　来拈花湾游玩，游记攻略怎么能少，下期见。</p>\r\n" +
            "\r\n" +
            "<p>&nbsp;</p>\r\n" +
            "\r\n" +
            "<p>　　旅行是一种生命分配的艺术</p>\r\n" +
            "\r\n" +
            "<p>&nbsp;</p>\r\n" +
            "\r\n" +
            "<p>　　我有一座小镇，静待君来。</p>";
    /**
     * These are the message codes for mHandler. handleMessage has cases only for MSG_STRATEGY_INIT
     * and MSG_TRAVEL_INIT, so a refresh code reaches it and changes nothing.
     */
    private final int MSG_STRATEGY_INIT = 1000;
    private final int MSG_STRATEGY_REFRESH = 1001;
    private final int MSG_TRAVEL_INIT = 2000;
    private final int MSG_TRAVEL_REFRESH = 2001;
    /**
     * The handler is bound to the looper of the thread that builds the activity, which is the main
     * thread, so handleMessage may touch views.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_STRATEGY_INIT:
                    showToast("strategy");
                    StrategyDetailsResult result = (StrategyDetailsResult) msg.obj;
                    // Replaces the list with this result's ratings, then shows the detail content
                    // wrapped as a full HTML page.
                    mAdapter.setNewData(result.rating);

                    // With a null base URL only absolute URLs in the content resolve, which the
                    // image sources need.
                    mDweb.loadDataWithBaseURL(null, getHtmlData(result.detail.content), "text/html", "utf-8", null);
                    break;
                case MSG_TRAVEL_INIT:
                    showToast("travel");
                    break;
            }
        }
    };

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_sample;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        // The adapter must be attached before fetchRemote runs, because a result sent to mHandler
        // calls mAdapter.setNewData.
        mAdapter = buildItem();
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));


        // The web view stays on an empty page until the detail HTML arrives.
        mDweb.loadUrl("about:blank");
        // mType comes from the type extra. If that extra is missing, mType is null and the string
        // switch in fetchRemote throws a NullPointerException.
        fetchRemote(mType);
    }

    /**
     * Both calls pass false, so a load started here always uses an INIT message code.
     */
    private void fetchRemote(String type) {
        switch (type) {
            case API_TYPE_STRATEGY:
                loadDataStrategy(false);
                break;
            case API_TYPE_TRAVEL:
                loadTravelDetail(false);
                break;
        }
    }

    private void loadTravelDetail(boolean refresh) {


    }

    /**
     * Requests the strategy details for mId with the user token and shows the tip while the
     * request runs. commentRefresh only chooses the message code the result is sent with.
     */
    private void loadDataStrategy(boolean commentRefresh) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", mId);
        Ajax.instance().create(ApiStore.class)
            .obtainStrategyDetails(obtainToken(), param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(subscription -> showTip())
            .doOnComplete(this::dismissTip)
            .map(response -> response.data)
            .subscribe(new DisposableSubscriber<StrategyDetailsResult>() {
                @Override
                public void onNext(StrategyDetailsResult result) {
                    // Message.obtain takes a message from the pool; the result rides in obj and
                    // handleMessage casts it back.
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = commentRefresh ? MSG_STRATEGY_REFRESH : MSG_STRATEGY_INIT;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onError(Throwable t) {
                    // doOnComplete does not run on error, so the tip is hidden here before the
                    // error text is shown.
                    dismissTip();
                    showToast(t.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Wraps a body fragment in a page whose viewport matches the device width and whose images are
     * capped at 100% width. For example, "<p>a</p>" becomes the head string, then "<p>a</p>", then
     * "</body></html>". A null body is joined in as the text null.
     */
    private String getHtmlData(String bodyHTML) {
      String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>"
              + "</head><body>";
      String end = "</body></html>";
      return head + bodyHTML + end;
    }

    /**
     * Binds each rating to the item layout: content, author and time as text, and the avatar
     * loaded by Glide from Constant.BASE_IMAGE followed by userAvatar.
     */
    private BaseQuickAdapter<StrategyDetailsResult.RatingResult, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<StrategyDetailsResult.RatingResult, BaseViewHolder>(R.layout.item_strategy_details) {
            @Override
            protected void convert(BaseViewHolder helper, StrategyDetailsResult.RatingResult item) {
                helper.setText(R.id.tv_content, item.content);
                helper.setText(R.id.tv_author, item.userName);
                helper.setText(R.id.tv_time, item.createdAt);
                // The application context ties the image load to the application's lifecycle, not
                // to this activity's.
                Glide.with(getApplicationContext())
                        .load(Constant.BASE_IMAGE + item.userAvatar)
                        .into(((ImageView) helper.getView(R.id.img_head)));
            }
        };
    }

}
