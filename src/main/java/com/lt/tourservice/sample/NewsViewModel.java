package com.lt.tourservice.sample;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.bean.NewsResult;
import com.utility.net.Ajax;

import io.reactivex.subscribers.DisposableSubscriber;

public class NewsViewModel extends ViewModel {
    NewsRespoitory mRespo=new NewsRespoitory();
    private MutableLiveData<NewsResult> mLiveData=new MutableLiveData<>();

    /**
     * Every call starts a new request but returns the same LiveData, so observers see the latest
     * result of any page; a failed request posts null, which observers must handle.
     */
    public LiveData<NewsResult> getData( int i){


        // No schedulers are set here, and postValue is used because delivery may happen off the
        // main thread.
        Ajax.instance()
            .create(ApiStore.class).obtainNews(i)
            .map(data->data.data)
            .subscribe(new DisposableSubscriber<NewsResult>() {
                @Override
                public void onNext(NewsResult o) {
                    mLiveData.postValue(o);
                }

                @Override
                public void onError(Throwable t) {
                    mLiveData.postValue(null);
                 }

                @Override
                public void onComplete() {

                }
            });
        return mLiveData;
    }


}
