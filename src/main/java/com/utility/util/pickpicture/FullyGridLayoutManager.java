package com.utility.util.pickpicture;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView placed inside a scroll view: the page scrolls, the grid does not, so
 * with a wrap_content height auto-measure lays out every row.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // The grid never scrolls vertically, so the outer scroll view gets every vertical drag.
        return false;
    }
}
