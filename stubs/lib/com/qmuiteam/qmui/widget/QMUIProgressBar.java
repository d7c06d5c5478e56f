/*
 * Draws a flat bar in a fixed color, ignoring the type and color attributes QMUI reads.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for QMUI's progress bar (not served by any registry here): a bar filled to progress / max. */
public class QMUIProgressBar extends View {

    private final Paint mPaint = new Paint();
    private int mMaxValue = 100;
    private int mValue;

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF00A8E1);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        mValue = Math.max(0, Math.min(progress, mMaxValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMaxValue > 0) canvas.drawRect(0, 0, getWidth() * (float) mValue / mMaxValue, getHeight(), mPaint);
    }
}
