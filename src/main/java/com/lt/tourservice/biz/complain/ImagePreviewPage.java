/*
 * Shows a single image full screen. The /biz/preview/imageScreen route receives a title and an
 * image address as extras; the page sets the title and has Glide load the address into the one
 * bound ImageView.
 */
package com.lt.tourservice.biz.complain;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseActivity;

@Route(path = "/biz/preview/imageScreen")
public class ImagePreviewPage extends BaseActivity {
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "image")
    String mImage;
    @BindView(R.id.iv_previewScreen)
    ImageView mIv;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_image_preview;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        // mImage is handed to Glide exactly as received, with no base prefix added, so the caller
        // must supply an address Glide can load.
        Glide.with(mContext).load(mImage).into(mIv);
    }

}
