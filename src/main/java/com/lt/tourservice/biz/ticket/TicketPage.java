/*
 * Shows the ticket home screen. initial() sets the routed title and sets up a vertical list with
 * dividers and an empty view. fetchRemote() then starts an image banner and fills the list with
 * ten sample tickets, each with a random price and three labels. Each row's buy button routes to
 * the order confirmation page and a tap on the row opens the details page, both passing a title.
 * renderAdapter() must run before fetchRemote(), which writes into mAdapter.
 */
package com.lt.tourservice.biz.ticket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.widget.banner.loader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// 门票首页
@Route(path = "/biz/ticket/index")
public class TicketPage extends BaseActivity {
    /**
     * Written from the "title" extra by TicketPage$$ARouter$$Autowired.
     */
    @Autowired(name = "title")
    String mTitle;

    @BindView(R.id.rv_ticket)
    RecyclerView mRv;
    @BindView(R.id.banner)
    Banner mBanner;
    private BaseQuickAdapter<TempTicketResult, BaseViewHolder> mAdapter;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        renderAdapter();
        fetchRemote();
    }

    /**
     * Builds the banner and the list content in place: three fixed image addresses and ten sample
     * tickets.
     */
    private void fetchRemote() {
        // banner
        List<String> images = new ArrayList<>();
        images.add("http://img1.imgtn.bdimg.com/it/u=1011801520,3919042081&fm=11&gp=0.jpg");
        images.add("http://img0.imgtn.bdimg.com/it/u=356378790,3454309764&fm=11&gp=0.jpg");
        images.add("http://img2.imgtn.bdimg.com/it/u=245885818,1034850916&fm=26&gp=0.jpg");
        // start() is called last so the banner uses the loader, style and image list set before
        // it.
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        mBanner.setImages(images);
        mBanner.start();

        // page
        List<TempTicketResult> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TempTicketResult result = new TempTicketResult();
            // nextInt(50) yields 0 to 49, so prices run from 10 to 59. For example, 37 + 10 gives
            // "47", shown later as ¥47.
            result.price = String.valueOf(new Random().nextInt(50)+10);
            result.desc = "描述内容" + i;
            result.labels = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                result.labels.add("标签" + j);
            }
            datas.add(result);
        }
        // Replaces the adapter's data; with ten items, the empty view set in renderAdapter() is no
        // longer shown.
        mAdapter.setNewData(datas);
    }

    private void renderAdapter() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = buildItem();
        mRv.setAdapter(mAdapter);
        // setEmptyView(int) needs the adapter bound to a RecyclerView to inflate its layout, so
        // this call must come first.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view_tab);
    }

    private BaseQuickAdapter<TempTicketResult, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<TempTicketResult, BaseViewHolder>(R.layout.item_ticket) {
            // Fills one ticket row: the price with a ¥ prefix, the description, the labels built
            // as TextViews, and two routing clicks.
            @Override
            protected void convert(BaseViewHolder holder, TempTicketResult item) {
                holder.setText(R.id.tv_ticketPrice, String.format("%s%s", "¥", item.price))
                        .setText(R.id.tv_ticketDesc, item.desc);
                // 点击购票
                holder.setOnClickListener(R.id.btn_buy, v -> ARouter.getInstance().build("/biz/ticket/order/confirm")
                        .withString("title", "确认订单").navigation());
                // 标签
                LinearLayout llContainer = holder.getView(R.id.ll_labelContainer);
                // One LayoutParams instance is shared by every label in the row; the margin and
                // padding values are pixels, not dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = 10;
                // Rows are recycled, so the previous item's labels are removed first; without
                // this, labels would pile up each time a view is reused.
                llContainer.removeAllViews();
                for (String label : item.labels) {
                    TextView tvLabel = new TextView(mContext);
                    tvLabel.setText(label);
                    tvLabel.setPadding(10, 5, 10, 5);
                    tvLabel.setBackground(getResources().getDrawable(R.drawable.btn_radius_trans));
                    tvLabel.setLayoutParams(lp);
                    llContainer.addView(tvLabel);
                }
                // 点击item
                holder.setOnClickListener(R.id.flex, v -> ARouter.getInstance().build("/biz/ticket/details")
                        .withString("title", "门票详情").navigation());
            }
        };
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_ticket_index;
    }

    /**
     * Sample row data; price is already a string and gets its ¥ prefix only when shown.
     */
    class TempTicketResult {
        public String price;
        public String desc;
        public List<String> labels;
    }
}
