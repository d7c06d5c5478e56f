package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (not served by any registry here): a year,
 * month and day picker (kept within the range given) that reports the chosen Date; the time of
 * day is the moment the picker was built.
 */
public class TimePickerView extends BasePickerView {
    private final DatePicker picker;
    private final Calendar date = Calendar.getInstance();
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, Calendar end) {
        this(context, new DatePicker(context), listener, start, end);
    }

    private TimePickerView(Context context, DatePicker picker, OnTimeSelectListener listener, Calendar start, Calendar end) {
        super(context, picker, true);
        this.picker = picker;
        this.listener = listener;
        if (end != null) picker.setMaxDate(end.getTimeInMillis());
        if (start != null) picker.setMinDate(start.getTimeInMillis());
        if (start != null && date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (end != null && date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void returnData() {
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        // Passes a null view; the library passes the clicked button.
        if (listener != null) listener.onTimeSelect(date.getTime(), null);
    }
}
