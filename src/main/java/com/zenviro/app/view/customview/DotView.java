/*
 * Builds a horizontal row of clickable dots that marks one selected index. createDots adds and
 * stores the ImageViews, setCurPoint moves the selection, and onClick routes taps to setCurPoint
 * using each dot's index tag. The selected dot is the one with enabled set to false.
 */
package com.zenviro.app.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenviro.app.R;

/**
 * 水平方向排列的点视图
 */
public class DotView extends LinearLayout implements View.OnClickListener{
	private ImageView[] dots; // 小点数组
	private int currentIndex; // 当前点的下标
	private int dotCount = 0; //个数
	private Context context;
	
	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		this.context = context;
	}

    public DotView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        this.context = context;
    }

	/**
	 * Only changes the bound that setCurPoint checks; it creates no dots and leaves the dots array
	 * as it was.
	 */
	public void setDotCount(int count){
		dotCount = count;
	}
	
	/**
	 * 创建默认点
	 */
	public void createDots(int count) {
		// With zero or one dot nothing is created, so dots stays unset and nothing is selected.
		if(count <=1){
			return;
		}
        dotCount = count;
		for (int i = 0; i < dotCount; i++) {
			ImageView view = new ImageView(context);
			view.setImageResource(R.drawable.base_dot_guide);
			view.setClickable(true);
			view.setPadding(25, 8, 0, 8);
			if (i == dotCount - 1) {
				view.setPadding(25, 8, 25, 8);
			}
			LayoutParams params = new LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			addView(view, params);
		}
		dots = new ImageView[dotCount];
		// Reads back children 0 to dotCount-1, so this relies on the layout holding no other
		// children before the call.
		for (int i = 0; i < dotCount; i++) {
			dots[i] = (ImageView) getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			dots[i].setTag(Integer.valueOf(i));
		}
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
	}

	/** 
	 * 设置当前的点
	 */
	public void setCurPoint(int index) {
		// Out-of-range indexes and re-selecting the current dot are ignored; e.g. with 4 dots, an
		// index of 4 or -1 does nothing.
		if (index < 0 || index > dotCount - 1 || currentIndex == index) {
			return;
		}

		dots[currentIndex].setEnabled(true);
		dots[index].setEnabled(false);
		currentIndex = index;

	}

	/** 
	 * 触发点的事件
	 */
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if (currentIndex != position) {
			setCurPoint(position);
		}
	}

	/** 
	 * 返回选中的项 
	 */
	public int getCurSel() {
		return currentIndex;
	}
}
