/*
 * Runs a search for a tapped history row. The position indexes historyItems directly, which works
 * because the list has no header and its footer is added as not selectable.
 */
package com.zenviro.app.module.search.widget;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    HistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 直接搜索
        activity.setKeywordAndSearch(activity.historyItems.get(position)
                .getKeyword());
    }
}
