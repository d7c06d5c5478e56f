/*
 * Base fragment: onCreateView inflates fetchLayoutId(), onViewCreated binds the views and calls
 * initialize, and onDestroyView disposes the view's requests and unbinds. Because those two steps
 * pair with each view, a fragment whose view is destroyed and recreated binds and initializes
 * again.
 */
package com.utility;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base fragment of the utility module: inflates fetchLayoutId(), binds the fragment's views and
 * hands the view to initialize.
 */
public abstract class AgileFragment extends Fragment {

    protected Context mContext;
    private Unbinder mUnbinder;
    /** The view's requests: disposed with the view, and made again by initialize when it is created anew. */
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract int fetchLayoutId();

    protected abstract void initialize(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach and used by showToast; it is set only while the fragment is attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot false because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(fetchLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        initialize(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the requests but leaves the composite usable for the next view.
        mDisposables.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected FragmentManager getSupportFragmentManager() {
        // Returns the child manager, so fragments added through it nest inside this fragment.
        return getChildFragmentManager();
    }

    protected void showToast(Object msg) {
        Toast.makeText(mContext, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    protected void showLog(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }
}
