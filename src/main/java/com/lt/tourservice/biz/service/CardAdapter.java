/*
 * Feeds a swipe card stack from a list it does not copy: count, items and views are read from the
 * shared list on each call, so every answer reflects the list's contents at that moment.
 */
package com.lt.tourservice.biz.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.tourservice.R;
import com.lt.tourservice.bean.VisitorInfoResult;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;

import java.util.List;

/**
 * One card (cover and title) per visitor info item for the swipe stack; the list is shared with
 * the page, which removes and refills it.
 */
public class CardAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<VisitorInfoResult> mList;

    public CardAdapter(Context context, List<VisitorInfoResult> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VisitorInfoResult getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's id serves as the row id, while position maps straight to the list index.
        return mList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card view is reused with only its text and image reset; a new one is inflated
        // without being attached to parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_card, parent, false);
        }
        VisitorInfoResult item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv)).setText(item.title);
        // cover is a relative path joined to the image host, and the shared request options apply
        // to every card.
        Glide.with(mContext).load(Constant.BASE_IMAGE + item.cover)
                .apply(GlideRequestOptions.getRequestOptions())
                .into((ImageView) convertView.findViewById(R.id.img));
        return convertView;
    }
}
