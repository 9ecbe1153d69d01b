package com.zenviro.app.module.works.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped chapter; list positions count the two header rows first.
 */
class BookItemClickListener implements AdapterView.OnItemClickListener {

    final BookDetailActivity activity;

    BookItemClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the two headers, position 2 opens chapter 0 and position 3 opens chapter 1.
        activity.openChapter(position - activity.listView.getHeaderViewsCount());
    }
}
