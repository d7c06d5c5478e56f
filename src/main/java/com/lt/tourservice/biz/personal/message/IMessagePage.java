/*
 * Shows the signed-in user's messages in a pull-to-refresh list and opens a message's content in
 * the web page when its row is tapped. initial sets up the list and the refresh listener.
 * fetchRemote loads the list each time onResume runs and on each pull. The adapter from buildItem
 * binds each IMsgResult to a row, and on a tap it fetches that message's detail by id before
 * routing to the web page. Both requests send obtainToken() and show a tip dialog until a response
 * arrives.
 */
package com.lt.tourservice.biz.personal.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.IMsgDetailResult;
import com.lt.tourservice.bean.IMsgResult;
import com.utility.net.Ajax;
import com.utility.net.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

@Route(path = "/biz/personal/iMsg")
public class IMessagePage extends BaseActivity {
    @BindView(R.id.refresh)
    protected RecyclerRefreshLayout mRefresh;
    @BindView(R.id.rv)
    protected RecyclerView mRv;
    @Autowired(name = "title")
    protected String mTitle;

    /**
     * Built once in initial. Each successful load in fetchRemote replaces its whole data set.
     */
    private BaseQuickAdapter<IMsgResult, BaseViewHolder> mAdapter;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        mAdapter = buildItem();
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // An empty view given by layout id is inflated against the bound RecyclerView, so
        // setEmptyView has to come after bindToRecyclerView. It shows while the loaded list has no
        // rows.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_center_view);

        // A pull reruns the same load used on resume. The subscriber in fetchRemote stops the
        // spinner.
        mRefresh.setOnRefreshListener(() -> fetchRemote());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on first show and again whenever the page returns to the foreground, for example
        // after coming back from a message opened in the web page.
        fetchRemote();
    }

    protected void fetchRemote() {
        // The subscription is held in mDisposables from BaseActivity. The request runs on the io
        // scheduler and results arrive on the main thread. dismissTip runs in doOnNext, before the
        // filter, so the tip closes for any response code. A response whose code is not 200 is
        // dropped, onNext does not run, and the list keeps its previous rows.
        mDisposables.add(Ajax.instance().create(ApiStore.class)
                .obtainPersonMessage(obtainToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(listIResponse -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .filter(listIResponse -> listIResponse.code == 200)
                .map(listIResponse -> listIResponse.data)
                .subscribeWith(new DisposableSubscriber<List<IMsgResult>>() {
                    @Override
                    public void onNext(List<IMsgResult> list) {
                        // setNewData replaces the rows instead of appending, so repeated refreshes
                        // do not duplicate messages.
                        mAdapter.setNewData(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRefresh.setRefreshing(false);
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Refreshing stops on completion and on error, so the pull indicator never
                        // stays spinning.
                        mRefresh.setRefreshing(false);
                    }
                }));
    }

    protected BaseQuickAdapter<IMsgResult, BaseViewHolder> buildItem() {
        // Each row inflates item_imsg, and convert runs for every row being bound.
        return new BaseQuickAdapter<IMsgResult, BaseViewHolder>(R.layout.item_imsg) {

            @Override
            protected void convert(BaseViewHolder helper, IMsgResult item) {

                helper.setText(R.id.tv_title, item.title).setText(R.id.tv_createAt, item.createAt);

                ImageView iv;
                iv = helper.getView(R.id.iv_content);
                // The image URL is Constant.BASE_IMAGE followed by item.image, so item.image is
                // expected to be a path under that base. The placeholder shows while the image
                // loads.
                Glide.with(mContext)
                        .load(Constant.BASE_IMAGE + item.image)
                        .apply(new RequestOptions().placeholder(R.drawable.icon_placeholder))
                        .into(iv);

                // Tapping the row container requests the full detail by item.id. Only a 200
                // response leads to navigation, and an error is shown as a toast.
                helper.setOnClickListener(R.id.lin, v -> {

                    Ajax.instance().create(ApiStore.class)
                            .obtainPersonDetail(obtainToken(), item.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(subscription -> showTip())
                            .doOnNext(listIResponse -> dismissTip())
                            .doOnError(throwable -> dismissTip())
                            .filter(listIResponse -> listIResponse.code == 200)
                            .map(listIResponse -> listIResponse.data)
                            .subscribe(new DisposableSubscriber<IMsgDetailResult>() {
                                @Override
                                public void onNext(IMsgDetailResult imsgDetailResult) {
                                    // Routes to /biz/web with the detail's title, loadContent set
                                    // to true, and its content string.
                                    ARouter.getInstance().build("/biz/web")
                                            .withString("title", imsgDetailResult.title)
                                            .withBoolean("loadContent", true)
                                            .withString("content", imsgDetailResult.content).navigation();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    showToast(t.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                });
            }
        };
    }

    @Override
    protected int fetchLayoutId() {
        // This layout supplies the refresh and rv views that are bound to mRefresh and mRv.
        return R.layout.act_refresh_list;
    }
}
