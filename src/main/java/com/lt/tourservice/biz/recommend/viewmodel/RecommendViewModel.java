/*
 * Android ViewModel tied to the Application that keeps a private MutableLiveData for a
 * RecommendResult, created empty when the ViewModel is built and holding no value until one is
 * set.
 */
package com.lt.tourservice.biz.recommend.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lt.tourservice.bean.RecommendResult;

public class RecommendViewModel extends AndroidViewModel {
    private MutableLiveData<RecommendResult> mRecommendLiveData= new MutableLiveData<>();

    public RecommendViewModel(@NonNull Application application) {
        super(application);
    }
}
