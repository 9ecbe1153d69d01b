/*
 * A Runnable that RecommendAdapter posts to size a user section's single-column nested list with
 * UiUtils.fitSingleColumn.
 */
package com.zenviro.app.module.home;

import com.zenviro.app.util.UiUtils;

class ListHeightTask implements Runnable {
    final RecommendAdapter owner;
    final RecommendAdapter.RecommendViewHolder holder;

    ListHeightTask(RecommendAdapter owner, RecommendAdapter.RecommendViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        UiUtils.fitSingleColumn(holder.list);
    }
}
