/*
 * Shows a pull-to-refresh list of service modules under a title passed in by the router. initial
 * attaches the adapter to the RecyclerView and starts the first load, and each refresh gesture
 * repeats the same request. fetchRemote runs the request off the main thread, keeps only responses
 * with code 200 and hands their data to the adapter. The adapter shows each module's name and
 * icon, and a tap opens the module's detail page through the web route.
 */
package com.lt.tourservice.biz.service;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.ServiceModuleResult;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

@Route(path = "/biz/service/more")
public class ServiceMoreActivity extends BaseActivity
{
	@BindView(R.id.rv)
	protected RecyclerView mRv;
	@BindView(R.id.refresh)
	protected RecyclerRefreshLayout mRefresh;
	/**
	 * Filled from the intent's "title" extra by the ARouter injector, so it stays null when that
	 * extra is absent.
	 */
	@Autowired(name = "title")
	protected String mTitle;
	
	private BaseQuickAdapter<ServiceModuleResult, BaseViewHolder> mAdapter;
	
	@Override
	protected int fetchLayoutId()
	{
		return R.layout.act_refresh_list;
	}
	
	@Override
	protected void initial(@Nullable Bundle savedInstanceState)
	{
		setTitle(mTitle);
		
		mAdapter = buildItem();
		
		mRv.setAdapter(mAdapter);
		mRv.setLayoutManager(new LinearLayoutManager(this));
		// setEmptyView with a layout id inflates that layout into the bound RecyclerView, so the
		// bind step has to come before it.
		mAdapter.bindToRecyclerView(mRv);
		mAdapter.setEmptyView(R.layout.empty_center_view);
		
		mRefresh.setOnRefreshListener(() -> fetchRemote());
		fetchRemote();
	}
	
	/**
	 * Shows the tip when the request is subscribed and dismisses it on the first response or on an
	 * error. The refresh spinner stops in onComplete or onError.
	 */
	protected void fetchRemote()
	{
		Ajax.instance()
				.create(ApiStore.class)
				.obtainServiceModule()
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(subscription -> showTip())
				.doOnNext(response -> dismissTip())
				.doOnError(e -> dismissTip())
				.filter(response -> response.code == 200)
				.map(response -> response.data)
				.subscribe(new DisposableSubscriber<List<ServiceModuleResult>>()
				{
					
					@Override
					public void onNext(List<ServiceModuleResult> serviceModuleResults)
					{
						// setNewData replaces the whole list, so a refresh never appends to
						// earlier results.
						mAdapter.setNewData(serviceModuleResults);
					}
					
					@Override
					public void onError(Throwable t)
					{
						mRefresh.setRefreshing(false);
						// Stops the spinner and shows the error text as a toast.
						showToast(t.getMessage());
					}
					
					@Override
					public void onComplete()
					{
						mRefresh.setRefreshing(false);
					}
				});
	}
	
	/**
	 * Each row binds one ServiceModuleResult into item_service. The icon URL is
	 * Constant.BASE_IMAGE followed by the item's icon path.
	 */
	protected BaseQuickAdapter<ServiceModuleResult, BaseViewHolder> buildItem()
	{
		return new BaseQuickAdapter<ServiceModuleResult, BaseViewHolder>(R.layout.item_service)
		{
			@Override
			protected void convert(BaseViewHolder helper, ServiceModuleResult item)
			{
				helper.setText(R.id.tv_title, item.name);
				ImageView img = helper.getView(R.id.img);
				Glide.with(mContext).load(Constant.BASE_IMAGE + item.icon).apply(GlideRequestOptions.getRequestOptions()).into(img);
				
				helper.setOnClickListener(R.id.lin, v -> {
					
					// The numeric id is sent as a string through concatenation, so id 7 becomes
					// "7". The web page also gets the item name as its title, isNet true and the
					// shared MODULE_DETAILS url.
					ARouter.getInstance().build("/biz/web").withString("title", item.name).withBoolean("isNet", true).withString("id", "" + item.id).withString("url", Constant.MODULE_DETAILS).navigation();
				});
			}
		};
	}
}
