/*
 * Gives fragments a shared base on AgileFragment: helpers that forward title changes, view lookup
 * and tip display to the host activity, lifecycle logging, a response-code check, and token
 * storage in the inherited mMMKV store under the key token. The title, bind and tip helpers need
 * the fragment to be attached, since they reach the activity through mContext or getActivity().
 */
package com.lt.tourservice.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.utility.AgileFragment;
import com.utility.base.GlobalMixin;

import java.util.Objects;

public abstract class BaseFrag extends AgileFragment implements GlobalMixin {


    @MainThread
    protected void setTitle(String title) {
        ((Activity) mContext).setTitle(title);
    }

    @MainThread
    protected void setTitle(@StringRes int title) {
        ((Activity) mContext).setTitle(title);
    }

    /**
     * Searches the whole activity's view tree, not this fragment's own view, so the id must exist
     * in the activity layout; the unchecked cast to T means a wrong target type fails with
     * ClassCastException where the result is assigned.
     */
    protected <T extends View> T bind(@IdRes int res) {
        return ((Activity) mContext).findViewById(res);
    }

    /**
     * Throws NullPointerException when the fragment is detached, and ClassCastException if the
     * host isn't a BaseActivity.
     */
    protected void showTip() {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showTip();
    }

    protected void dismissTip() {
        ((BaseActivity) Objects.requireNonNull(getActivity())).dismissTip();
    }

    @Override
    protected void showLog(String msg) {
        Log.e(getClass().getSimpleName(), msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseFrag", "onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("BaseFrag", "onAttach");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("BaseFrag", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("BaseFrag", "onViewCreated");
    }

    /**
     * Returns true only for 200. For 401 it opens the /biz/sign/signIn route and shows no toast;
     * for any other code, say 500, it toasts msg and returns false.
     */
    protected boolean checkCode(int code, String msg) {
        showLog(code + "ddd");
        switch (code) {
            case 401:
                ARouter.getInstance().build("/biz/sign/signIn").navigation();
                break;
            case 200:
                break;
            default:
                showToast(msg);
        }
        return code == 200;
    }


    protected void saveToken(String token) {
        mMMKV.encode("token", token);
    }

    protected String obtainToken() {
        return mMMKV.decodeString("token");
    }

    /**
     * clearAll empties every key in mMMKV, not only token.
     */
    protected void clearToken() {
        mMMKV.clearAll();
    }
}
