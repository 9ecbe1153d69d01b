/*
 * A RecyclerView item decoration that reserves a gap after each item in getItemOffsets and paints
 * a drawable into that gap in onDraw. The gap is below items in VERTICAL mode and to their right
 * in HORIZONTAL mode. Both steps use the divider's intrinsic size, so the painted area matches the
 * reserved one. It overrides the older two-argument onDraw and position-based getItemOffsets,
 * which RecyclerView's default newer overloads call.
 */
package com.zenviro.app.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenviro.app.logging.Logger;

/**
 * 自定义分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    
    private Drawable divider;

    private int orientation;

    private int startOffset;

    private int topOffset = 0;

    private boolean firstItemHidden = false;

    /**
     * Loads the divider drawable from a resource id; through setOrientation, any orientation other
     * than HORIZONTAL or VERTICAL throws IllegalArgumentException.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerResId) {
        this.divider = context.getResources().getDrawable(dividerResId);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Only drawVertical uses this; horizontal dividers ignore it.
     */
    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    /**
     * Adds extra space above item 0 in VERTICAL mode only, and only when the first divider is not
     * hidden.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Draws one horizontal line under each visible child, spanning the parent's padded width;
     * none under item 0 after hideFirstItemDivider, as it reserves no space for one.
     * startOffset only shifts the left edge, so a value of 16 starts every line 16px in from the
     * left padding.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            if (firstItemHidden && params.getViewLayoutPosition() == 0) {
                continue;
            }
            // Starts just below the child's bottom margin, where getItemOffsets reserved the
            // divider height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(startOffset + left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The strip spans the parent's padded height and starts after the child's right
            // margin.
            final int left = child.getRight() + params.rightMargin;
            // As wide as the gap getItemOffsets reserves.
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Affects both reserving and drawing, so item 0 gets neither a gap nor a line.
     */
    public void hideFirstItemDivider(){
        firstItemHidden = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            Logger.debug(this.getClass(),firstItemHidden+","+itemPosition);
            //隐藏RecyclerView的第一个分割线
            if (firstItemHidden && itemPosition==0){
                outRect.set(0, 0, 0, 0);
            }else if (topOffset!=0&&itemPosition==0){
                outRect.set(0, topOffset, 0, divider.getIntrinsicHeight());
            }else {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }

        } else {
            // Horizontal mode reserves only the right side and ignores topOffset and hiding.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }




}
