/*
 * Lays text labels out in rows that wrap at the view's width. setLabels replaces all children with
 * new TextViews tagged with their text; a tap first reports the click, then flips the label's
 * selected state, repaints it and reports the change. Selection lives only in each label's
 * isSelected flag. onMeasure and onLayout apply the same wrap rule, so measured rows match placed
 * rows.
 */
package com.lt.tourservice.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lt.tourservice.R;

import java.util.List;

/**
 * Labels laid out left to right in rows that wrap at the view's width. A tap reports the click
 * and toggles the label's selection (any number may be selected).
 */
public class LabelsView extends ViewGroup {

    public enum SelectType {
        /** any number, each tap toggles */
        MULTI
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /**
     * Horizontal and vertical gap between labels, 8dp.
     */
    private final int mGap;
    private OnLabelClickListener mOnLabelClickListener;
    private OnLabelSelectChangeListener mOnLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = dp(8);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            // The tag carries the text as the data object handed to both listeners.
            label.setTag(labels.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            final int position = i;
            label.setOnClickListener(v -> onLabelClicked(label, position));
            // Every new label starts unselected.
            paint(label, false);
            addView(label);
        }
    }

    /** Clears the current selection. */
    public void setSelectType(SelectType selectType) {
        // The argument is not read; every label is repainted unselected and the select listener is
        // not told.
        for (int i = 0; i < getChildCount(); i++) paint((TextView) getChildAt(i), false);
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        mOnLabelClickListener = l;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener l) {
        mOnLabelSelectChangeListener = l;
    }

    private void onLabelClicked(TextView label, int position) {
        if (mOnLabelClickListener != null) mOnLabelClickListener.onLabelClick(label, label.getTag(), position);
        // Inverts the label's current isSelected flag, so repeated taps alternate between selected
        // and not.
        select(label, position, !label.isSelected());
    }

    private void select(TextView label, int position, boolean isSelect) {
        paint(label, isSelect);
        if (mOnLabelSelectChangeListener != null) {
            mOnLabelSelectChangeListener.onLabelSelectChange(label, label.getTag(), isSelect, position);
        }
    }

    private void paint(TextView label, boolean isSelect) {
        label.setSelected(isSelect);
        // A new drawable per paint, so labels never share one background instance.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setColor(isSelect ? getResources().getColor(R.color.color_theme) : Color.parseColor("#F2F2F2"));
        label.setBackground(bg);
        label.setTextColor(getResources().getColor(isSelect ? R.color.white : R.color.c_333333));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width the row limit is unbounded and all labels go on one row.
        int maxRow = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : width - getPaddingLeft() - getPaddingRight();
        int x = 0, rowH = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            // x is the next free position including a trailing gap. The x > 0 test lets a label
            // wider than the row sit alone on its row instead of wrapping before it. Trace with
            // maxRow 200, gap 16, widths 100, 90, 50: after the first, x is 116; 116+90 exceeds
            // 200, so the second wraps and x becomes 106; 106+50 fits, giving x 172 and widest
            // 156.
            if (x > 0 && x + cw > maxRow) {
                height += rowH + mGap;
                x = 0;
                rowH = 0;
            }
            x += cw + mGap;
            // Subtracting the trailing gap counts only the labels' own extents in the width.
            widest = Math.max(widest, x - mGap);
            rowH = Math.max(rowH, child.getMeasuredHeight());
        }
        // Adds the last row, which the loop never closes.
        height += rowH + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, offset by the left padding; rows match as long as the
            // laid-out width equals the measured one.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += rowH + mGap;
                rowH = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mGap;
            rowH = Math.max(rowH, ch);
        }
    }

    private int dp(int v) {
        // Adding 0.5 before the int cast rounds to nearest: 8dp at density 1.5 gives 12.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
