/*
 * Recolors the book screen's title bar on each scroll callback. Once the scroll offset passes the
 * header height minus the bar height, the bar turns solid white with the blue back arrow, the more
 * icon, the divider and the title. Before that, it stays transparent with white icons and no
 * divider or title. All the views and sizes belong to BookDetailActivity.
 */
package com.zenviro.app.module.works.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.zenviro.app.R;

/**
 * Turns the see-through title bar solid once the cover has scrolled under it.
 */
class BookScrollListener implements AbsListView.OnScrollListener {

    final BookDetailActivity activity;

    BookScrollListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        int offset = activity.computeScrollY(view);
        // The switch comes when the header's bottom reaches the bar's bottom: a header of 600 and
        // a bar 150 tall turn solid once the offset exceeds 450.
        if (offset > activity.headerHeight - activity.titleBar.getHeight()) {
            // All five views are set again on every scroll callback, even when the state has not
            // changed.
            activity.titleBar.setBackgroundColor(Color.WHITE);
            activity.leftButton.setImageResource(R.mipmap.arrow_left_blue);
            activity.rightButton.setImageResource(R.mipmap.title_more);
            activity.titleDivider.setVisibility(View.VISIBLE);
            activity.titleView.setVisibility(View.VISIBLE);
        } else {
            activity.titleBar.setBackgroundColor(Color.TRANSPARENT);
            activity.leftButton.setImageResource(R.mipmap.arrow_left_white);
            activity.rightButton.setImageResource(R.mipmap.white_more);
            activity.titleDivider.setVisibility(View.GONE);
            activity.titleView.setVisibility(View.GONE);
        }
    }
}
