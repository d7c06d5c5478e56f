/*
 * Base activity that wraps each page in a shared frame: onCreate injects route extras, finds the
 * status strip and title bar, hides them if the subclass's ToolBar annotation says so, inflates
 * the page layout into the container, binds views and only then calls initial. Subclasses restyle
 * the bars through setToolBarConfig and setRightText and override leftOnclick or rightOnclick.
 * showTip and dismissTip share one lazily made progress dialog; onDestroy disposes the page's
 * requests and closes that dialog.
 */
package com.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.utility.base.ToolBarConfig;
import com.utility.widget.ToolBar;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base page of the utility module: a frame with a status-bar strip and a title bar (back text on
 * the left, the title, an optional right text) above the page's own layout from fetchLayoutId().
 * Route extras are injected and views bound before initial runs.
 */
public abstract class AgileActivity extends AppCompatActivity {

    protected Context mContext;
    protected ViewGroup mRootContainer;
    private View mStatusBar;
    private View mToolBar;
    private TextView mTvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ProgressDialog mTip;
    /** The page's requests: disposed when it is destroyed, so no answer reaches a page that is gone. */
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract int fetchLayoutId();

    protected abstract void initial(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Injecting first makes route extras available by the time initial runs.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.agile_activity_base);
        mRootContainer = findViewById(R.id.agile_root);
        mStatusBar = findViewById(R.id.agile_status);
        mToolBar = findViewById(R.id.agile_toolbar);
        mTvLeft = findViewById(R.id.agile_left);
        mTvTitle = findViewById(R.id.agile_title);
        mTvRight = findViewById(R.id.agile_right);
        mTvLeft.setOnClickListener(v -> leftOnclick());
        mTvRight.setOnClickListener(v -> rightOnclick());
        // getTitle starts as the activity's label.
        mTvTitle.setText(getTitle());
        // Read from the subclass; with no annotation the bars stay shown, and only hasShow false
        // hides them.
        ToolBar toolBar = getClass().getAnnotation(ToolBar.class);
        if (toolBar != null && !toolBar.hasShow()) {
            hideStatusTitleBar();
        }
        // attachToRoot true adds the page layout into the container below the bars.
        LayoutInflater.from(this).inflate(fetchLayoutId(), findViewById(R.id.agile_container), true);
        // Must follow inflation so the page's own views are found, and precede initial so bound
        // fields are ready there.
        ButterKnife.bind(this);
        initial(savedInstanceState);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Title changes can arrive before onCreate has found the title view, hence the null check.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    protected void setToolBarConfig(ToolBarConfig config) {
        mTvTitle.setTextColor(config.getTextColor());
        // A size of 0 or less keeps the current size.
        if (config.getTextSize() > 0) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTextSize());
        }
        mTvLeft.setTextColor(config.getLeftTextColor());
        mTvRight.setTextColor(config.getRightTextColor());
        // A null left title keeps the existing text.
        if (config.getLeftTitle() != null) {
            mTvLeft.setText(config.getLeftTitle());
        }
        setRightText(config.getRightTitle());
        // A drawable resource of 0 means none, so the colour is used instead.
        if (config.getToolBarDrawable() != 0) {
            mToolBar.setBackgroundResource(config.getToolBarDrawable());
        } else {
            mToolBar.setBackgroundColor(config.getToolBarColor());
        }
        if (config.getStatusBarDrawable() != 0) {
            mStatusBar.setBackgroundResource(config.getStatusBarDrawable());
        } else {
            mStatusBar.setBackgroundColor(config.getStatusBarColor());
            // Only the colour branch also tints the system status bar.
            getWindow().setStatusBarColor(config.getStatusBarColor());
        }
    }

    protected void setRightText(String text) {
        mTvRight.setText(text);
        // Hidden on null or empty text, so no blank tap target remains.
        mTvRight.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    protected void hideStatusTitleBar() {
        mStatusBar.setVisibility(View.GONE);
        mToolBar.setVisibility(View.GONE);
    }

    protected void leftOnclick() {
        finish();
    }

    protected void rightOnclick() {
    }

    /**
     * Shows the loading dialog; callers may call it from any thread and more than once.
     */
    public void showTip() {
        // The dialog must be touched on the UI thread; runOnUiThread runs this directly there or
        // posts it from other threads.
        runOnUiThread(() -> {
            // A finishing activity gets no dialog, since showing one there would outlive its
            // window.
            if (isFinishing()) {
                return;
            }
            // Made once and reused; with the isShowing check, repeated calls still show a single
            // dialog.
            if (mTip == null) {
                mTip = new ProgressDialog(this);
                mTip.setMessage(getString(R.string.agile_loading));
            }
            if (!mTip.isShowing()) {
                mTip.show();
            }
        });
    }

    public void dismissTip() {
        runOnUiThread(() -> {
            if (mTip != null && mTip.isShowing()) {
                mTip.dismiss();
            }
        });
    }

    protected void hide_keyboard_from(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to a window.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showToast(Object msg) {
        Toast.makeText(this, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    protected void showLog(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request before the page goes away.
        mDisposables.clear();
        if (mTip != null) {
            // Closed here so the dialog's window does not outlive the activity.
            mTip.dismiss();
        }
        super.onDestroy();
    }
}
