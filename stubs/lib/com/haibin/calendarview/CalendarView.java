/*
 * Unlike the library, custom XML attributes are ignored, since only FrameLayout reads attrs here.
 * Only the shown month's days are drawn, without the greyed days of the neighbouring months.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * Stand-in for the haibin CalendarView (not served by any registry here). Shows one month as a
 * grid of day TextViews (weeks start on Sunday); tapping a day selects it and calls the select
 * listener; scrollToNext/scrollToPre change the month and call the month-change listener.
 * Months are 1-12.
 */
public class CalendarView extends FrameLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final GridLayout grid;
    private int year = today.get(java.util.Calendar.YEAR);
    private int month = today.get(java.util.Calendar.MONTH) + 1;
    private Calendar selected = new Calendar(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called here, since this stub has no date range, while the library calls it when a
         * day outside its set range is tapped.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        render();
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void scrollToNext() {
        showMonth(1);
    }

    public void scrollToPre() {
        showMonth(-1);
    }

    private void showMonth(int delta) {
        int index = year * 12 + month - 1 + delta;
        year = index / 12;
        month = index % 12 + 1;
        render();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private void select(int day) {
        selected = new Calendar(year, month, day);
        render();
        if (calendarSelectListener != null) calendarSelectListener.onCalendarSelect(selected, true);
    }

    private void render() {
        grid.removeAllViews();
        for (String w : WEEK) grid.addView(cell(w), cellParams());
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        for (int i = 1; i < first.get(java.util.Calendar.DAY_OF_WEEK); i++) grid.addView(cell(""), cellParams());
        for (int d = 1; d <= first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); d++) {
            final int day = d;
            TextView cell = cell(String.valueOf(d));
            if (new Calendar(year, month, d).equals(selected)) {
                cell.setBackgroundColor(0xFF3F8FE8);
                cell.setTextColor(Color.WHITE);
            }
            cell.setOnClickListener(v -> select(day));
            grid.addView(cell, cellParams());
        }
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        return tv;
    }

    private GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        return lp;
    }
}
