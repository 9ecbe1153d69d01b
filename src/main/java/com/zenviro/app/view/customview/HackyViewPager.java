/*
 * Wraps ViewPager's touch interception so that an IllegalArgumentException it throws is caught,
 * and that touch is then treated as not intercepted.
 */
package com.zenviro.app.view.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截触摸事件时忽略父类抛出的IllegalArgumentException
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        try{
            //该方法内部可能会抛出一个异常
            isIntercept = super.onInterceptTouchEvent(ev);
        }catch(IllegalArgumentException e){
            e.printStackTrace();  //使用默认值isIntercept  = false，不拦截，继续交给子视图处理；
        }
        // Only IllegalArgumentException is caught; any other exception from the superclass still
        // propagates.
        return isIntercept;
    }


}
