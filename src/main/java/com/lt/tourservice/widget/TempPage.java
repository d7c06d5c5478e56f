/*
 * Activity that renders a short HTML snippet, including an img tag, into an HtmlTextView.
 * BaseActivity takes the layout from fetchLayoutId, and mTvTemp is filled in through
 * TempPage_ViewBinding.
 */
package com.lt.tourservice.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;

import butterknife.BindView;

import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseActivity;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TempPage extends BaseActivity {

    @BindView(R.id.tv_temp)
    HtmlTextView mTvTemp;
    String name = "测试文本";

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        Spanned spannedQuote = Html.fromHtml(
                "<p>" + name + "</p>" +
                        "<img src='http://www.gravatar.com/avatar/>" +
                        "'111");
        // HtmlHttpImageGetter fetches img sources over HTTP and draws them into mTvTemp when they
        // arrive.
        mTvTemp.setHtml("<img src='http://www.gravatar.com/avatar/>" + "'", new HtmlHttpImageGetter(mTvTemp));
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_temp;
    }
}
