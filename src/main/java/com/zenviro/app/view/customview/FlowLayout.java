/*
 * Lays children out left to right and starts a new row when the next child would pass the
 * available width, with horizontal and vertical gaps read from XML attributes. onMeasure and
 * onLayout each apply the same wrap rule. onMeasure sizes the container from the measured
 * children, while onLayout rebuilds the rows and rowHeights lists and places children from them.
 * getRowCount reads rowHeights, so it reflects only the last layout pass.
 */
package com.zenviro.app.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenviro.app.R;
import com.zenviro.app.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
	
	private Context context;
	/**
	 * Gaps are in pixels; 4 is kept when the XML leaves the attribute out.
	 */
	private int horizontalSpacing = 4;
	private int verticalSpacing = 4;

	/**
	 * Filled by onLayout and cleared at its start; each entry in rows has its height at the same
	 * index in rowHeights.
	 */
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();


	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		readAttributes(context,attrs);
	}

	/**
	 * These three overrides make every child carry MarginLayoutParams; a child added without
	 * params defaults to MATCH_PARENT in both directions.
	 */
	@Override
	protected  LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override  
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }  
  
    @Override  
    protected  LayoutParams generateDefaultLayoutParams() {  
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  
    }

    /** 
     * 根据子View和容器F大小确定容器大小 
     */  
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
	    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
	    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
	    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
	    int width = 0;
	    int height = 0;
	    
	    // 记录当前每行的宽度，得到最大的宽度为容器L的宽度
  
	    int rowWidth = 0;  
	    // 记录每行的the maximum height, 得到高度之和为容器H的高度  
	    int rowMaxHeight = 0;  
	  
	    int childWidth = 0;  
	    int childHeight = 0;

	    // rowWidth includes the gap after each child, so the wrap test covers the earlier
	    // children, their gaps and this child. E.g. with sizeWidth 100, gap 4 and three 40x20
	    // children, rowWidth goes 44, then 88, and 88+40 > 100 wraps the third child; width
	    // becomes 88 and height 24, and the last-child step adds 20 for a total height of 44.
	    int cCount = getChildCount();  
	    Logger.debug(this.getClass(),"sizeWidth:"+sizeWidth);
	    for (int i = 0; i < cCount; i++) {  
	        View child = getChildAt(i);  
	        measureChild(child, widthMeasureSpec, heightMeasureSpec);  
	        childWidth = child.getMeasuredWidth();  
	        childHeight = child.getMeasuredHeight();
	        Logger.debug(this.getClass(),"childWidth:"+childWidth);
	        // 换行  
	        if (rowWidth + childWidth > sizeWidth) {  
	            // On a wrap, the finished row's width, including its trailing gap, competes for
	            // the widest row, and its height plus one vertical gap is added to the total.
	            width = Math.max(width, Math.max(rowWidth, childWidth));  
	            rowWidth = childWidth + horizontalSpacing;
	            height += rowMaxHeight + verticalSpacing;
	  
	            rowMaxHeight = childHeight;  
	        } else {  
	            // 叠加  
	            rowWidth += childWidth + horizontalSpacing;  
	            rowMaxHeight = Math.max(rowMaxHeight, childHeight);  
	        }  
	        // 处理最后一个子View的情况  
	        if (i == cCount - 1) {  
	            // The last row is never closed by a wrap, so it is counted here; with no children
	            // this never runs and both totals stay 0.
	            width = Math.max(width, rowWidth);
	            height += rowMaxHeight;  
	        }
	  
	    }  
  
	    // An EXACTLY spec keeps the parent's size; other modes take the computed content size,
	    // which is not capped at the spec size.
	    setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth  
	            : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
	    
	  }  
  
    /** 
     * 摆放子View
     */  
    @Override  
    protected void onLayout(boolean changed, int l, int t, int r, int b) {  
        // measure the rows and row heights  
        rows.clear();
        rowHeights.clear();
        int measurePadding = 0;
        int lineHeight = 0;
        // Uses the laid-out width rather than the measure spec, so rows here can split differently
        // from onMeasure when the two widths differ.
        int width = getWidth();
        int lineWidth = measurePadding;  
        List<View> lineViews = new ArrayList<View>();  
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {  
            View child = getChildAt(i);  
            int childWidth = child.getMeasuredWidth();  
            int childHeight = child.getMeasuredHeight();  
  
            // 换到新一行  
            if (childWidth + lineWidth > width) {
                // 记录行高 
                rowHeights.add(lineHeight);
                // 记录一行的view  
                rows.add(lineViews);  
                // 重置行高，行宽
                lineWidth = childWidth + horizontalSpacing;
                lineHeight = childHeight;  
                // 重置view的集合  
                lineViews = new ArrayList<View>();  
                lineViews.add(child);  
            } else {  
                // 不换行  
            	lineWidth += childWidth + horizontalSpacing;
                lineHeight = Math.max(lineHeight, childHeight);  
                lineViews.add(child);  
            }  
            // 处理最后一个view
            if (i == childCount - 1) {
                // The last row is stored here because no later child triggers a wrap to store it.
                rowHeights.add(lineHeight);
                rows.add(lineViews);  
            }  
  
        }  
  
        // 摆放子View
        int left = 0;
        int top = 0;  
  
        int rowCount = rows.size();
  
        for (int i = 0; i < rowCount; i++) {  
            lineViews = rows.get(i);  
            lineHeight = rowHeights.get(i);
            int lineViewSize = lineViews.size();  
            for (int j = 0; j < lineViewSize; j++) {  
                View child = lineViews.get(j);  
                // GONE children were still counted when the rows were built, but here they get no
                // position and add no gap.
                if (child.getVisibility() == View.GONE) {
                    continue;  
                }  
                // A gap goes before every placed child except the first in its row. Children are
                // top-aligned, so a shorter child leaves space below it within the row height.
                if (j != 0) {  
                    left += horizontalSpacing;
                }
				int cc = left + child.getMeasuredWidth();
				int tt = top + child.getMeasuredHeight();
				child.layout(left, top, cc, tt);
				left += child.getMeasuredWidth() ;  
            }  
            left = 0; 
            // The next row starts below this row's tallest child plus the vertical gap.
            top += verticalSpacing + lineHeight;
        }  
    } 
    
  	/**
  	 * Returns 0 before the first layout pass.
  	 */
  	public int getRowCount(){
  		return rowHeights.size();
  	}
  	
  	// 从xml属性中读取水平、垂直间距
  	private void readAttributes(Context context, AttributeSet attrs){
      	// Indexes 0 and 1 of the styleable array are read as the horizontal and vertical gaps.
      	// getDimension converts units to pixels and the cast drops any fraction. recycle hands the
      	// TypedArray back, so it must not be used afterwards.
      	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout); 
      	horizontalSpacing = (int) a.getDimension(0, horizontalSpacing);
      	verticalSpacing = (int) a.getDimension(1, verticalSpacing);
      	a.recycle();
      }  
}
