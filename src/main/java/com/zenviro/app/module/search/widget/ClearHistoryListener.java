/*
 * Click handler for the history list's footer clear item; it asks the activity's presenter to wipe
 * all stored history.
 */
package com.zenviro.app.module.search.widget;

import android.view.View;

class ClearHistoryListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearHistoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 清空历史
        activity.presenter.clearHistory();
    }
}
