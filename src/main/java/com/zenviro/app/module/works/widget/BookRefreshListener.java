package com.zenviro.app.module.works.widget;

import com.zenviro.app.view.customview.parallaxscroll.ParallaxScollListView;

/**
 * Pull-to-refresh loads the book again; the chapter list comes whole, so there is no next page.
 */
class BookRefreshListener implements ParallaxScollListView.RefreshListener {

    final BookDetailActivity activity;

    BookRefreshListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Reloads the whole book, chapters included.
        activity.bookPresenter.loadBookInfo(activity.bookId);
    }

    @Override
    public void onLoadMore() {
        // Ends the load-more state at once, since there is nothing more to fetch.
        activity.listView.finishLoading();
    }
}
