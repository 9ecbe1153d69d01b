package com.zenviro.app.module.main;

import android.support.v4.view.ViewPager;

/**
 * Passes ViewPager page selections to MainActivity.selectTab, so the tab highlight follows both
 * swipes and tab taps; scroll progress and scroll-state events are ignored.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
