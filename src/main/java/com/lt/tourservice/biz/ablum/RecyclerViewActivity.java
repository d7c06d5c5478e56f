/*
 * Shows a two-column grid of remote thumbnails and opens a full-screen, swipeable viewer on tap.
 * initial builds the viewer config from the URL list and binds it to the grid and the thumbnail
 * view id, then sets an adapter over the same URLs. Each click stores the tapped position in the
 * shared config before showing the viewer.
 */
package com.lt.tourservice.biz.ablum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.widget.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewActivity extends BaseActivity {

    private RecyclerView rvImages;
    protected TransferConfig config;
    protected Transferee transferee;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle("相册");
        rvImages = findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(this, 2));
        rvImages.addItemDecoration(new GridSpaceItemDecoration(25, 2));

        // The config and the adapter each get their own list from getSourcePicUrlList, so they
        // line up only because that method returns the same URLs in the same order on each call.
        config = TransferConfig.build()
                .setSourceImageList(getSourcePicUrlList())
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .bindRecyclerView(rvImages, R.id.iv_thum);

        transferee = Transferee.getDefault(this);

        rvImages.setAdapter(new ImageAdapter(R.layout.item_image, getSourcePicUrlList()));

    }

    /**
     * Builds a fresh list on every call, so one caller changing its list does not affect another.
     */
    public static List<String> getSourcePicUrlList() {
        List<String> list = new ArrayList<>();
        list.add("http://static.fdc.com.cn/avatar/sns/1486263782969.png");
        return list;
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.activity_recycler_view;
    }

    private class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public ImageAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv = helper.getView(R.id.iv_thum);
            Glide.with(getApplicationContext())
                    .load(item)
                    .into(iv);

            iv.setOnClickListener(v -> {
                Log.d("dsdsdsd", helper.getLayoutPosition() + "/" + helper.getAdapterPosition() );
                // The adapter position is the index into the source list and tells the viewer
                // where to start, e.g. tapping the first cell opens at index 0.
                getActivity().config.setNowThumbnailIndex(helper.getAdapterPosition());
                getActivity().transferee.apply(getActivity().config)
                        .show();
            });
        }

        /**
         * Gives the click lambda the outer activity so it can reach config and transferee.
         */
        private RecyclerViewActivity getActivity(){
            return RecyclerViewActivity.this;
        }

    }
}
