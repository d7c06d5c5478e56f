package com.lt.tourservice.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps of spacing px between the cells of a grid with spanCount columns, none at the outer
 * edges; spanCount must match the GridLayoutManager's.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public GridSpaceItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % spanCount;
        // For spacing 30 and 3 columns, left/right come out as 0/20, 10/10 and 20/0. Every gap is
        // then 30 and every cell loses 20.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // The first row gets no top gap. This assumes every item takes exactly one cell.
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
