/*
 * Shows up to three cards from an adapter, stacked with small downward offsets, and lets the user
 * drag the top one. Any adapter change marks the stack dirty, and the next measure throws away
 * every card and builds new ones from positions 0 to 2, so the stack always mirrors the head of
 * the data. A release past the threshold resets the card, asks the fling listener to drop item 0
 * and says which side it left. A short release snaps back, and a near-still one reports a click.
 */
package com.utility.util.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Stack of swipe cards: the adapter's first MAX_VISIBLE items lie on top of each other, item 0 on
 * top. Dragging the top card sideways past a quarter of the width throws it out (the listener
 * removes it from the data); a tap reports the top item.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    /**
     * Cards beyond this count are not built; the count also sets how much height the offsets
     * reserve.
     */
    private static final int MAX_VISIBLE = 3;
    /** After a card leaves, onAdapterAboutToEmpty fires while this many or fewer are left. */
    private static final int MIN_ADAPTER_STACK = 2;
    private static final float MAX_ROTATION = 15f;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    private View mTopCard;
    /**
     * Starts true so the first measure builds the stack; every adapter change sets it again.
     */
    private boolean mDirty = true;
    private float mDownX, mDownY;
    /**
     * Movement within this many pixels still counts as a tap; horizontal movement beyond it keeps
     * the parent from taking the drag.
     */
    private final int mTouchSlop;
    /**
     * Vertical step between stacked cards, 8dp; at density 2 that is 16 px.
     */
    private final int mYOffset;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDirty = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mYOffset = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        // Also runs when the adapter becomes null, so the old cards get removed.
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return mTopCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    public void setFlingListener(onFlingListener onFlingListener) {
        mFlingListener = onFlingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The InLayout variants add and remove children during measure without asking for another
        // layout pass.
        if (mDirty) {
            mDirty = false;
            removeAllViewsInLayout();
            mTopCard = null;
            int count = mAdapter == null ? 0 : Math.min(mAdapter.getCount(), MAX_VISIBLE);
            // Bottom card first, so the top card is drawn last and gets the touches.
            for (int i = count - 1; i >= 0; i--) {
                // No recycled view is passed, so the adapter has to create each card.
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addViewInLayout(child, -1, lp, true);
                // After the loop this is the view of position 0, which is added last.
                mTopCard = child;
            }
        }
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The height leaves room for the two lower steps: a 600 px view with no padding and 16 px
        // steps gives cards 600 - 32 = 568 px tall.
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mYOffset * (MAX_VISIBLE - 1);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY), 0, lp.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            // Child 0 is the bottom card and the last child the top one. With three cards the
            // depths are 2, 1, 0, so each lower card sits one step further down and 5% narrower.
            int depth = n - 1 - i;
            int l = getPaddingLeft() + (right - left - getPaddingLeft() - getPaddingRight() - child.getMeasuredWidth()) / 2;
            int t = getPaddingTop() + depth * mYOffset;
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            float scale = 1f - depth * 0.05f;
            child.setScaleX(scale);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every gesture here means the cards' own views get no touches while any card is
        // shown.
        return mTopCard != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTopCard == null) return false;
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        // The threshold is a quarter of the width, at least 1 px so the progress division cannot
        // divide by zero; a 1080 px wide view gives 270.
        float threshold = Math.max(getWidth() / 4f, 1f);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > mTouchSlop && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mTopCard.setTranslationX(dx);
                mTopCard.setTranslationY(dy);
                mTopCard.setRotation(MAX_ROTATION * dx / Math.max(getWidth(), 1));
                // With a 270 px threshold, dx = 135 reports 0.5 and dx = 400 is clamped to 1.
                if (mFlingListener != null) mFlingListener.onScroll(clamp(dx / threshold), clamp(dy / threshold));
                return true;
            case MotionEvent.ACTION_UP:
                // Only horizontal distance decides an exit; a long vertical drag snaps back.
                if (Math.abs(dx) > threshold) {
                    exitTopCard(dx < 0);
                } else {
                    resetTopCard();
                    // A release still within the slop on both axes counts as a tap on item 0.
                    if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(ev, mTopCard, mAdapter.getItem(0));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetTopCard();
                return true;
            default:
                return true;
        }
    }

    private void exitTopCard(boolean toLeft) {
        // The item is read before the listener drops it from the data, so the exit callback gets
        // the card that was thrown.
        Object item = mAdapter.getItem(0);
        resetTopCard();
        // Without a listener the card only snaps back and stays on top.
        if (mFlingListener == null) return;
        mFlingListener.removeFirstObjectInAdapter();
        if (toLeft) {
            mFlingListener.onLeftCardExit(item);
        } else {
            mFlingListener.onRightCardExit(item);
        }
        int left = mAdapter.getCount();
        // Counted after removeFirstObjectInAdapter. If that call removed the item at once, 3 items
        // leave 2 and onAdapterAboutToEmpty(2) fires.
        if (left <= MIN_ADAPTER_STACK) mFlingListener.onAdapterAboutToEmpty(left);
    }

    private void resetTopCard() {
        mTopCard.setTranslationX(0);
        mTopCard.setTranslationY(0);
        mTopCard.setRotation(0);
        if (mFlingListener != null) mFlingListener.onScroll(0, 0);
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /** Drag progress of the top card, each in -1..1 (1 = at the exit threshold). */
        void onScroll(float scrollProgressPercent, float scrollYProgressPercent);
    }
}
