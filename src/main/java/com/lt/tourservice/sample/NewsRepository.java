/*
 * Builds the news request for a page through the shared Ajax client, runs the call on the IO
 * scheduler and delivers each response on the Android main thread.
 */
package com.lt.tourservice.sample;

import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.bean.NewsResult;
import com.utility.net.Ajax;
import com.utility.net.IResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 新闻数据仓库
 */
public class NewsRepository {

    public Flowable<IResponse<NewsResult>> obtainNews(int page){
        return Ajax.instance().create(ApiStore.class).obtainNews(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
