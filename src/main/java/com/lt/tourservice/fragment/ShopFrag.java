/*
 * Sets up two buttons from the frag_shop layout. One opens MusicPop's popup window over the host
 * activity, and the other starts RecyclerViewActivity with an explicit intent, both using
 * getActivity() as the context.
 */
package com.lt.tourservice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseFrag;
import com.lt.tourservice.biz.ablum.RecyclerViewActivity;
import com.lt.tourservice.widget.MusicPop;

public class ShopFrag extends BaseFrag {


    @Override
    protected void initialize(View rootView, Bundle savedInstance) {
        bind(R.id.tvv).setOnClickListener(view -> {
            MusicPop.showPopupwindow(getActivity(),"");
        });
        bind(R.id.tvvv).setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), RecyclerViewActivity.class);
            getActivity().startActivity(intent);
        });

    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.frag_shop;
    }

}
