/*
 * Opens the detail screen for a clicked row by handing the matching activity.items entry to
 * Navigator.openDetail.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.util.Navigator;

class BookListItemClickListener implements ItemClickListener {

    final WriteBookListActivity activity;

    BookListItemClickListener(WriteBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position must index into items, so items must match the rows shown.
        Navigator.openDetail(activity, activity.items.get(position));
    }
}
