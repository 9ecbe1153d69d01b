/*
 * Moves the gallery's dot indicator to each newly selected page; scroll events are ignored.
 */
package com.zenviro.app.module.gallery.widget;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GalleryActivity activity;

    PageChangeListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Reads the activity's package-level dotView field directly.
        activity.dotView.setCurPoint(position);
    }

}
