/*
 * Puts a fixed gap under every list item, and one above the first item unless skipTopEdge has been
 * called.
 */
package com.zenviro.app.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义RecycleView的列表分割线
 */

public class ListSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    private boolean topEdgeSkipped = false;

    public ListSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void skipTopEdge(){
        this.topEdgeSkipped = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        // getChildAdapterPosition gives the adapter position, so only the adapter's first item
        // gets the top gap.
        if (!topEdgeSkipped && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
