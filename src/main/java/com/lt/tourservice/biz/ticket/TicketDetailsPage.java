/*
 * Shows a ticket's detail screen with two horizontal lists: fixed feature labels and eight sample
 * dates that all have the same price. Tapping a date moves the selection in a SparseBooleanArray
 * that the date adapter reads when it binds each row, so at most one date is highlighted. The
 * "more" row opens a calendar bottom sheet, and the minus and plus buttons change a ticket count
 * that stays at zero or above. initial() reads title and the @BindView fields, so both must be
 * filled before it runs.
 */
package com.lt.tourservice.biz.ticket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

// 门票详情页面
@Route(path = "/biz/ticket/details")
public class TicketDetailsPage extends BaseActivity {
    /**
     * Written by TicketDetailsPage$$ARouter$$Autowired from the "title" extra; initial() passes it
     * straight to setTitle.
     */
    @Autowired(name = "title")
    String title;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rv_label)
    RecyclerView mRvLabel;
    @BindView(R.id.rv_date)
    RecyclerView mRvDate;
    @BindView(R.id.lin_more)
    LinearLayout linMore;
    @BindView(R.id.img_reduce)
    ImageView imgReduce;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.img_plus)
    ImageView imgPlus;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Created once in initial() and shown again on each tap of the "more" row.
     */
    private TicketCalendarBottomSheetFrag mCalendar;
    private BaseQuickAdapter<String, BaseViewHolder> mLabelAdapter;
    private BaseQuickAdapter<DateModel, BaseViewHolder> mDateAdapter;
    /**
     * Selected flag per date position; only setItemChecked writes it and convert() reads it. A
     * position that was never written reads as false.
     */
    private SparseBooleanArray mBooleanArray;
    /**
     * Ticket count shown in mTvNum; onViewClicked keeps it from going below zero.
     */
    private int mNumber = 0;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(title);
        mCalendar = TicketCalendarBottomSheetFrag.newInstance();
        renderLabel();
        renderDateAdapter();
    }

    /**
     * Attaches the date adapter with a horizontal layout and loads eight entries, day0 to day7,
     * all with the same price text. Then it creates the selection array.
     */
    private void renderDateAdapter() {
        mDateAdapter = buildDateItem();
        mRvDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvDate.setAdapter(mDateAdapter);
        List<DateModel> models = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            models.add(new DateModel("day" + i, "¥100"));
        }
        mDateAdapter.setNewData(models);

        // convert() reads this array, so it must be assigned before the list lays out its rows.
        // The size passed in is only a capacity hint, and every position starts unselected.
        mBooleanArray = new SparseBooleanArray(models.size());
    }

    /**
     * Builds the single-choice date adapter; its selection logic shares mBooleanArray with the
     * activity.
     */
    private BaseQuickAdapter<DateModel, BaseViewHolder> buildDateItem() {
        return new BaseQuickAdapter<DateModel, BaseViewHolder>(R.layout.item_date_picker) {
            // Position of the currently selected date, or -1 before the first tap.
            private int mLastCheckedPosition = -1;

            // Moves the single selection to position. For example, with day2 selected, a tap on
            // day5 sets 5 true and 2 false, redraws the rows and then remembers 5. Tapping day5
            // again returns at once, so tapping a selected date does not deselect it.
            private void setItemChecked(int position) {
                // 1. 如果上次被点击的和这次被点击的是同一个,则直接返回
                if (mLastCheckedPosition == position) {
                    return;
                }
                // 2. 将当前position位置的数据变为true
                mBooleanArray.put(position, true);

                // 3. 如果之前有选中的item,则取消其选中状态并刷新
                if (mLastCheckedPosition > -1) {
                    mBooleanArray.put(mLastCheckedPosition, false);
                    notifyItemChanged(mLastCheckedPosition);
                }
                // Also redraws the newly selected row, which has no notifyItemChanged call of its
                // own.
                notifyDataSetChanged();
                // 4. 将上次点击的选项变为这次点击的选项,便于和再次点击的进行比较
                mLastCheckedPosition = position;
            }

            // Fills a date row and styles it from mBooleanArray: a selected row gets the green
            // background and primary-colour text, any other row the dark background and grey text.
            // Both branches set every styled property, so a recycled view never keeps the look of
            // its previous row.
            @Override
            protected void convert(BaseViewHolder holder, DateModel item) {
                LinearLayout ll = holder.getView(R.id.ll_datePicker_container);
                TextView tvPrice = holder.getView(R.id.tv_datePicker_price);
                TextView tvDate = holder.getView(R.id.tv_datePicker_date);
                tvPrice.setText(item.price);
                tvDate.setText(item.date);
                if (mBooleanArray.get(holder.getAdapterPosition())) {
                    ll.setBackground(getResources().getDrawable(R.drawable.label_green_radius_trans));
                    tvPrice.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvDate.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    ll.setBackground(getResources().getDrawable(R.drawable.label_dark_radius_trans));
                    tvPrice.setTextColor(getResources().getColor(R.color.c_333333));
                    tvDate.setTextColor(getResources().getColor(R.color.c_333333));
                }
                // Reads the adapter position at click time instead of capturing it during binding,
                // so the tap uses the row's current position.
                ll.setOnClickListener(v -> setItemChecked(holder.getAdapterPosition()));
            }
        };
    }

    /**
     * Shows three fixed feature labels in a horizontal list; unlike the date list, it keeps no
     * selection state.
     */
    private void renderLabel() {
        mLabelAdapter = buildLabelItem();
        mRvLabel.setAdapter(mLabelAdapter);
        mRvLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<String> labels = new ArrayList<>();
        labels.add("随买随用");
        labels.add("随时退");
        labels.add("联票");
        mLabelAdapter.setNewData(labels);
    }

    /**
     * Every label is drawn in the primary colour, with no per-item state.
     */
    private BaseQuickAdapter<String, BaseViewHolder> buildLabelItem() {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_label) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                TextView tvLabel = holder.getView(R.id.tv_label);
                tvLabel.setText(item);
                tvLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        };
    }

    @OnClick({R.id.lin_more, R.id.img_reduce, R.id.img_plus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_more:
                mCalendar.show(getSupportFragmentManager(), "");
                break;
            case R.id.img_reduce:
                if (mNumber == 0) {
                    return;
                }
                mNumber--;
                mTvNum.setText(String.valueOf(mNumber));
                break;
            case R.id.img_plus:
                mNumber++;
                mTvNum.setText(String.valueOf(mNumber));
                break;
        }
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_ticket_details;
    }

    /**
     * One sample date row, holding its label and price as display text.
     */
    class DateModel {
        public String date;
        public String price;

        public DateModel(String date, String price) {
            this.date = date;
            this.price = price;
        }
    }
}
