/*
 * Unlike the library, which hands the listener the clicked view, returnData passes null as the
 * view argument.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served by any registry here): one
 * wheel of items; "确定" reports the chosen item's index (second and third levels are 0).
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker picker;
    private final OnOptionsSelectListener listener;
    private final int selectOption;
    private List<T> items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selectOption, boolean outSideCancelable) {
        this(context, new NumberPicker(context), listener, selectOption, outSideCancelable);
    }

    private OptionsPickerView(Context context, NumberPicker picker, OnOptionsSelectListener listener, int selectOption,
                              boolean outSideCancelable) {
        super(context, picker, outSideCancelable);
        this.picker = picker;
        this.listener = listener;
        this.selectOption = selectOption;
    }

    public void setPicker(List<T> items) {
        this.items = items;
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selectOption, labels.length - 1)));
    }

    @Override
    public void returnData() {
        if (listener != null && items != null && !items.isEmpty()) listener.onOptionsSelect(picker.getValue(), 0, 0, null);
    }
}
