/*
 * Forwards the list's refresh and load-more events from ParallaxScollListView to
 * UserActivity.refreshList and loadMore, which reset or advance the shared page counter.
 */
package com.zenviro.app.module.user.widget;

import com.zenviro.app.view.customview.parallaxscroll.ParallaxScollListView;

class UserRefreshListener implements ParallaxScollListView.RefreshListener {

    final UserActivity activity;

    UserRefreshListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }

}
