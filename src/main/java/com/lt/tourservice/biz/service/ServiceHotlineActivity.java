/*
 * Service hotline screen: it loads phone groups once and shows them as a list in which each group
 * has its own nested list of numbers. The request runs on an io thread and delivers to the main
 * thread; only responses with code 200 reach onNext, and an error shows its message as a toast.
 * Tapping a number's call icon dials it directly when CALL_PHONE is held, otherwise it asks for
 * the permission.
 */
package com.lt.tourservice.biz.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.HotLineResult;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.util.CheckPermission;
import com.utility.widget.ToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

@Route(path = "/biz/service/hotline")
@ToolBar(hasShow = true)
public class ServiceHotlineActivity extends BaseActivity {
    @BindView(R.id.recy)
    RecyclerView recy;

    @Autowired(name = "title")
    String title;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_service_hotline;
    }

    /**
     * subscribeOn still moves the request to an io thread though it follows observeOn, because it
     * acts on the subscription wherever it sits in the chain. A response whose code is not 200 is
     * dropped by the filter, leaving the list empty with no message; the tip still closes because
     * doOnNext comes before the filter.
     */
    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(title);
        recy.setLayoutManager(new LinearLayoutManager(this));
        showTip();
        mDisposables.add(Ajax.instance().create(ApiStore.class)
                .obtainHotline()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(it->dismissTip())
                .doOnError(it->dismissTip())
                .filter(it->it.code==200)
                .subscribeWith(new DisposableSubscriber<IResponse<List<HotLineResult>>>() {
                    @Override
                    public void onNext(IResponse<List<HotLineResult>> model) {
                        showLog("onNext"+String.valueOf(model.data));
                        recy.setAdapter(new HotlineAdapter(R.layout.item_service_hotline,model.data));
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parsing errors surface as a toast of the throwable's message.
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Number of the last tapped call icon, set before the permission check.
     */
    private String tel;
    /**
     * Each group row builds a new LinearLayoutManager and PhoneAdapter over its phone list every
     * time it is bound; setGone hides the heading and inner list when that list is empty and shows
     * them otherwise.
     */
    private class HotlineAdapter extends BaseQuickAdapter<HotLineResult,BaseViewHolder> {
        public HotlineAdapter(int layoutResId, @Nullable List<HotLineResult> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotLineResult item) {
            helper.setText(R.id.tv,item.typeName);
            RecyclerView view=helper.getView(R.id.recy);
            view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            view.setAdapter(new PhoneAdapter(R.layout.item_service_hotline_index,item.phone));
            helper.setGone(R.id.tv,item.phone.size()>0);
            helper.setGone(R.id.recy,item.phone.size()>0);
        }
    }

    private class PhoneAdapter extends BaseQuickAdapter<HotLineResult.PhoneResult,BaseViewHolder> {
        public PhoneAdapter(int layoutResId, @Nullable List<HotLineResult.PhoneResult> data) {
            super(layoutResId, data);
        }

        /**
         * ACTION_CALL places the call without a dialer step, so it is started only after
         * CheckPermission reports CALL_PHONE as held; otherwise CheckPermission.permission is
         * asked to request it and this tap places no call.
         */
        @SuppressLint("MissingPermission")
        @Override
        protected void convert(BaseViewHolder helper, HotLineResult.PhoneResult item) {
            helper.setText(R.id.tv_name,item.name);
            helper.setText(R.id.tv_tel,item.tel);
            // Icon URL is Constant.BASE_IMAGE plus the entry's icon.
            Glide.with(getBaseContext()).load(Constant.BASE_IMAGE+item.icon).into((ImageView) helper.getView(R.id.img));
            helper.setOnClickListener(R.id.img_tel,view -> {
                tel=item.tel;
                if (CheckPermission.checkSelfHasPermissionIfNeed(getBaseContext(),Manifest.permission.CALL_PHONE)){
                    Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+item.tel));
                    startActivity(intent);
                }else {
                    CheckPermission.permission(ServiceHotlineActivity.this,5);
                }
            });
        }
    }

}
