/*
 * Shows a weather screen that styles the window and toolbar, asks ApiStore for the weather of "无锡"
 * on an IO thread, and fills the bound text views and a forecast list on the main thread. The
 * views come from R.layout.act_weather, the layout fetchLayoutId returns. mTitle is read in
 * initial, so route injection must fill it first. The forecast list, result.future, serves twice:
 * once to pick today's temperature range by matching transCurrentWeek, and once as the data of the
 * list adapter.
 */
package com.lt.tourservice.biz.weather;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.WeatherResult;
import com.utility.base.ToolBarConfig;
import com.utility.net.Ajax;
import com.utility.util.TimeToDate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Callers reach this screen by this path and pass its title as the "title" extra, which the
 * generated injector copies into mTitle.
 */
@Route(path = "/biz/weather/preview")
public class WeatherPage extends BaseActivity {

    @BindView(R.id.tv_windDescribe)
    TextView mTvWindDesc;

    @BindView(R.id.tv_sd)
    TextView mTvSd;

    @BindView(R.id.tv_air)
    TextView mTvAir;

    @BindView(R.id.tv_uv)
    TextView mTvUv;

    @BindView(R.id.tv_nowTemperature)
    TextView mTvNowTemperature;

    @BindView(R.id.tv_weather)
    TextView mTvWeather;

    @BindView(R.id.tv_quality)
    TextView mTvQuality;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_week)
    TextView mTvWeek;

    @BindView(R.id.tv_TemperatureStep)
    TextView mTvTemperatureStep;

    @BindView(R.id.tv_clothes)
    TextView mTvClothes;

    @BindView(R.id.tv_cold)
    TextView mTvCold;

    @BindView(R.id.rv_weather)
    RecyclerView mRv;

    /**
     * Rebuilt from every successful response and null until the first onNext.
     */
    BaseQuickAdapter<WeatherResult.FutureResult, BaseViewHolder> mWeatherAdapter;

    /**
     * Made visible in onNext, so it shows only after a response arrives.
     */
    @BindView(R.id.flex_w_up_container)
    FlexboxLayout mFlUpContainer;

    /**
     * Holds null when the intent has no "title" extra.
     */
    @Autowired(name = "title")
    String mTitle;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_weather;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, which numbers Sunday 1 through Saturday 7, to a Monday-first
     * 1..7, e.g. SUNDAY (1) becomes 7 and MONDAY (2) becomes 1; onNext compares this value with
     * FutureResult.weekday.
     */
    private int transCurrentWeek() {
        final int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int currentWeek;
        switch (i) {
            case Calendar.MONDAY: {
                currentWeek = 1;
                break;
            }
            case Calendar.TUESDAY: {
                currentWeek = 2;
                break;
            }
            case Calendar.WEDNESDAY: {
                currentWeek = 3;
                break;
            }
            case Calendar.THURSDAY: {
                currentWeek = 4;
                break;
            }
            case Calendar.FRIDAY: {
                currentWeek = 5;
                break;
            }
            case Calendar.SATURDAY: {
                currentWeek = 6;
                break;
            }
            case Calendar.SUNDAY: {
                currentWeek = 7;
                break;
            }
            // DAY_OF_WEEK values lie in 1..7, so this branch only sets a fallback of Monday.
            default:
                currentWeek = 1;
        }

        return currentWeek;
    }

    /**
     * Builds the label as "星期", a space and the day character, e.g. Wednesday gives "星期 三"; it
     * reads the clock on its own, apart from transCurrentWeek.
     */
    private String formatWeek() {
        final int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String currentWeek;
        switch (i) {
            case Calendar.MONDAY: {
                currentWeek = "一";
                break;
            }
            case Calendar.TUESDAY: {
                currentWeek = "二";
                break;
            }
            case Calendar.WEDNESDAY: {
                currentWeek = "三";
                break;
            }
            case Calendar.THURSDAY: {
                currentWeek = "四";
                break;
            }
            case Calendar.FRIDAY: {
                currentWeek = "五";
                break;
            }
            case Calendar.SATURDAY: {
                currentWeek = "六";
                break;
            }
            case Calendar.SUNDAY: {
                currentWeek = "日";
                break;
            }
            default:
                // Leaves "星期 " with a trailing space.
                currentWeek = "";
        }

        return String.format("%s %s", "星期", currentWeek);
    }

    /**
     * Sets the title, window background and toolbar colors, then starts the weather request and
     * adds its subscription to mDisposables.
     */
    @SuppressLint("NewApi")
    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        // Only Lollipop and newer get the weather drawable as the window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_weather));
        }
        setToolBarConfig(new ToolBarConfig.Builder()
                .setStatusBarColor(0xFF58D9BB)
                .setToolBarBg(R.drawable.bg_weather)
                .setLeftTextColor(Color.WHITE)
                .setTextColor(Color.WHITE)
                .setRightTextColor(Color.WHITE)
                .build());

        // Both onNext and onError dismiss this tip; onComplete leaves it as it is.
        showTip();
        // Work runs on the IO scheduler and results come on the main thread, so the callbacks may
        // touch views; map unwraps the response to its data, and a null data makes RxJava send an
        // error to onError.
        mDisposables.add(Ajax.instance().create(ApiStore.class).obtainWeather("无锡")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> response.data)
                .subscribeWith(new DisposableObserver<WeatherResult>() {
                    @Override
                    public void onNext(WeatherResult result) {
                        dismissTip();

                        mFlUpContainer.setVisibility(View.VISIBLE);

                        // The date shown comes from the device clock, not from the response.
                        Date now = new Date();
                        String dateStr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(now);
                        mTvDate.setText(dateStr);

                        mTvWeek.setText(formatWeek());

                        showLog(result.toString());
                        mTvWeather.setText(result.weather);
                        mTvQuality.setText(result.quality);
                        // Takes the first entry whose weekday equals today's Monday-first number;
                        // if none matches, mTvTemperatureStep keeps its earlier text.
                        for (WeatherResult.FutureResult f : result.future) {
                            if (f.weekday == transCurrentWeek()) {
                                // Night then day, e.g. night 12 and day 20 give "12~20°".
                                mTvTemperatureStep.setText(String.format("%s~%s°", f.nightAirTemperature, f.dayAirTemperature));
                                break;
                            }
                        }

                        mTvWindDesc.setText(String.format("%s %s", result.windDirection, result.windPower));
                        mTvSd.setText(String.format("%s %s", "湿度", result.sd));
                        mTvAir.setText(String.format("%s %s", "气压", result.airPress));
                        mTvUv.setText(String.format("%s %s", "紫外线", result.ziwaixian));
                        mTvClothes.setText(String.format("%s %s", "穿衣", result.clothes));
                        mTvCold.setText(String.format("%s %s", "感冒", result.cold));

                        mTvNowTemperature.setText(String.format("%s°", result.nowTemperature));

                        // A new layout manager and adapter are set on each onNext, so another
                        // emission rebuilds the whole list.
                        mRv.setLayoutManager(new LinearLayoutManager(WeatherPage.this));
                        mWeatherAdapter = buildWeatherItem(result.future);
                        mRv.setAdapter(mWeatherAdapter);
                        mWeatherAdapter.bindToRecyclerView(mRv);
                        mRv.setHasFixedSize(true);
                        mRv.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                        dismissTip();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Binds each forecast entry into an R.layout.item_weatcher row. item.day is parsed as
     * yyyyMMdd, then formatted as yyyy-MM-dd for TimeToDate.getDayofweek and as MM.dd for the
     * second text view.
     */
    private BaseQuickAdapter<WeatherResult.FutureResult, BaseViewHolder> buildWeatherItem(List<WeatherResult.FutureResult> data) {
        return new BaseQuickAdapter<WeatherResult.FutureResult, BaseViewHolder>(R.layout.item_weatcher, data) {
            @Override
            protected void convert(BaseViewHolder helper,
                                   WeatherResult.FutureResult item) {
                // On a ParseException the trace is printed and date is still null when the format
                // calls below receive it.
                Date date = null;
                try {
                    date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(item.day);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String isoDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
                String monthDay = new SimpleDateFormat("MM.dd", Locale.CHINA).format(date);
                // The day-of-week text goes to tv_weatherItem_day and the MM.dd text to
                // tv_weatherItem_week; the night temperature fills the min view and the day
                // temperature the max view.
                helper.setText(R.id.tv_weatherItem_day, TimeToDate.getDayofweek(isoDate, true))
                        .setText(R.id.tv_weatherItem_week, monthDay)
                        .setText(R.id.tv_weatherItem_air_min, String.format("%s°", item.nightAirTemperature))
                        .setText(R.id.tv_weatherItem_air_max, String.format("%s°", item.dayAirTemperature));
                // Loads dayWeatherPic into the row icon through Glide, scoped to the adapter's
                // mContext.
                Glide.with(mContext)
                        .load(item.dayWeatherPic)
                        .into((ImageView) helper.getView(R.id.iv_weatherItem_icon));
            }
        };
    }
}
