/*
 * Keeps a news result in LiveData for the UI. Each getData call starts a request whose result or
 * error is posted into the same LiveData. Every pending request is disposed when the view model is
 * cleared.
 */
package com.lt.tourservice.sample;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.bean.NewsResult;
import com.utility.net.Ajax;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

public class NewsViewModel extends ViewModel {
    NewsRepository mRepository=new NewsRepository();
    private MutableLiveData<NewsResult> mLiveData=new MutableLiveData<>();
    /** The requests still running: disposed when the view model is cleared. */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public LiveData<NewsResult> getData( int page){


        // The response is reduced to its data field before it reaches the subscriber, and the
        // subscription is kept so that onCleared can cancel it.
        mDisposables.add(Ajax.instance()
            .create(ApiStore.class).obtainNews(page)
            .map(response->response.data)
            .subscribeWith(new DisposableSubscriber<NewsResult>() {
                @Override
                public void onNext(NewsResult result) {
                    mLiveData.postValue(result);
                }

                @Override
                public void onError(Throwable t) {
                    // A failed request posts null, so observers must read null as an error.
                    mLiveData.postValue(null);
                 }

                @Override
                public void onComplete() {

                }
            }));
        return mLiveData;
    }

    @Override
    protected void onCleared() {
        mDisposables.clear();
    }


}
