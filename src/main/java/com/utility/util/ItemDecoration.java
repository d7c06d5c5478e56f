/*
 * Draws solid divider strips between RecyclerView children and reserves matching space for them.
 * getItemOffsets adds mItemSize pixels below each child in vertical mode, or to its right in
 * horizontal mode. onDraw paints a rectangle of that thickness in the same place, so the strip
 * lands in the space the layout left empty. In vertical mode the view with the
 * ultimate_recycler_footer id gets neither an offset nor a line.
 */
package com.utility.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.utility.R;

public class ItemDecoration extends RecyclerView.ItemDecoration
{
	private Paint mPaint;
	private int mOrientation = LinearLayoutManager.VERTICAL; // 分割线的方向
	private int mItemSize = 1; // 分割线的大小，横向代表宽度，竖向分割线代表高度

	public ItemDecoration(Context context, int orientation)
	{
		this(context, orientation, 1);
	}

	public ItemDecoration(Context context, int orientation, int itemSize)
	{
		// Color 0x00 has zero alpha, so the shorter constructors reserve spacing behind an
		// invisible line.
		this(context, orientation, itemSize, 0x00);
	}

	public ItemDecoration(Context context, int orientation, float itemSize, @ColorInt int color)
	{
		mOrientation = orientation;
		// itemSize is truncated to whole dp before conversion, and the pixel result is truncated
		// again: 1.5 becomes 1 dp, which at density 1.5 is 1 px.
		mItemSize = dp2px(context, (int) itemSize);

		// Only the two LinearLayoutManager orientations are accepted; any other value throws
		// before the paint is created.
		if (orientation != LinearLayoutManager.VERTICAL
				&& orientation != LinearLayoutManager.HORIZONTAL)
		{
			throw new IllegalArgumentException("请传入正确的参数");
		}

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
	}

	private int dp2px(Context context, int dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
	}

	private int sp2px(Context context, int sp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				sp, context.getResources().getDisplayMetrics());
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		// 绘制 Item 的分割线
		if (mOrientation == LinearLayoutManager.VERTICAL)
		{
			drawVertical(c, parent);
		}
		else
		{
			drawHorizontal(c, parent);
		}
	}

	/**
	 * 绘制竖向 item 分割线
	 */
	private void drawVertical(Canvas canvas, RecyclerView parent)
	{
		final int left = parent.getPaddingLeft();
		final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		final int childSize = parent.getChildCount();
		for (int i = 0; i < childSize; i++)
		{
			final View child = parent.getChildAt(i);
			if (child.getId() == R.id.ultimate_recycler_footer)
				continue;
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The strip starts just past the child's bottom margin and spans the padded width,
			// matching the bottom offset from getItemOffsets.
			final int top = child.getBottom() + layoutParams.bottomMargin;
			final int bottom = top + mItemSize;
			canvas.drawRect(left, top, right, bottom, mPaint);
		}
	}

	/**
	 * 绘制横向 item 分割线
	 */
	private void drawHorizontal(Canvas canvas, RecyclerView parent)
	{
		final int top = parent.getPaddingTop();
		final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
		final int childSize = parent.getChildCount();
		// Every child gets a strip to its right here, with no footer check, spanning the parent's
		// padded height.
		for (int i = 0; i < childSize; i++)
		{
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + layoutParams.rightMargin;
			final int right = left + mItemSize;
			canvas.drawRect(left, top, right, bottom, mPaint);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		// 设置 item 偏移量，即分割线的宽或高
		if (mOrientation == LinearLayoutManager.VERTICAL)
		{
			// A footer is recognised either by its id or by being a RecyclerFooter, and it gets no
			// bottom offset.
			if (view.getId() != R.id.ultimate_recycler_footer
					&& !(view instanceof RecyclerFooter))
			{
				// footer 不设置偏移量
				outRect.set(0, 0, 0, mItemSize);
			}

		}
		else
		{
			outRect.set(0, 0, mItemSize, 0);
		}
	}

	/**
	 * As a non-static inner class, an instance needs an enclosing ItemDecoration, for example
	 * decoration.new RecyclerFooter(context).
	 */
	public class RecyclerFooter extends FrameLayout
	{
		public RecyclerFooter(@NonNull Context context)
		{
			super(context);
		}

		public RecyclerFooter(@NonNull Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public RecyclerFooter(@NonNull Context context, AttributeSet attrs, int defStyleAttr)
		{
			super(context, attrs, defStyleAttr);
		}

		public RecyclerFooter(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
		{
			super(context, attrs, defStyleAttr, defStyleRes);
		}
	}
}
