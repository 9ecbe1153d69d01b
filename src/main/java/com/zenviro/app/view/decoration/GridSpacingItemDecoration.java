/*
 * Adds spacing around items in two columns. Each outer edge gets a full gap and each inner edge
 * gets half, so two neighbours together leave one gap between columns, and every item gets a full
 * gap below.
 */
package com.zenviro.app.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义RecycleView的列表分割线
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    //分割线间隔
    private int spacing;
    //为true时首项左右不留间距，其余项的列位置顺延一位
    private boolean includeEdge = false;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        int position = parent.getChildAdapterPosition(view);
        // Without includeEdge, positions 0 and 1 form the first row and get a top gap.
        if (!includeEdge && (position == 0 || position == 1)){
            outRect.top = spacing;
        }
        if (includeEdge && position == 0) {
            outRect.left = 0;
            outRect.right = 0;
        } else {

            int column;
            if (includeEdge) {
                // With includeEdge, position 0 spans the full width and later odd positions go in
                // the left column. E.g. with spacing 20, position 1 gets left 20 and right 10, and
                // position 2 gets left 10 and right 20.
                column = (position + 2) % 2;
            } else {
                // Without includeEdge, even positions are the left column; e.g. with spacing 20,
                // position 0 gets left 20 and right 10.
                column = (position + 1) % 2;
            }

            if (column != 0) {
                outRect.left = spacing;
                outRect.right = spacing/2;
            } else {
                outRect.left = spacing/2;
                outRect.right = spacing;
            }
        }
    }
}
