/*
 * Handles a history row's delete icon: it maps the clicked position to the activity's historyItems
 * entry and asks the presenter to remove that entry.
 */
package com.zenviro.app.module.search.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;

class HistoryDeleteListener implements ItemClickListener {
    final SearchActivity activity;

    HistoryDeleteListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // 从历史中删除
        activity.presenter.removeHistory(activity.historyItems.get(position));
    }
}
