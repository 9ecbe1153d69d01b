/*
 * A Runnable that RecommendAdapter posts to size a grid section's nested list with
 * UiUtils.fitGridHeight. It passes two columns, matching the GridLayoutManager span, along with
 * the item spacing.
 */
package com.zenviro.app.module.home;

import com.zenviro.app.util.UiUtils;

class GridHeightTask implements Runnable {
    final RecommendAdapter owner;
    final RecommendAdapter.RecommendViewHolder holder;
    final int spacing;

    GridHeightTask(RecommendAdapter owner, RecommendAdapter.RecommendViewHolder holder, int spacing) {
        this.owner = owner;
        this.holder = holder;
        this.spacing = spacing;
    }

    @Override
    public void run() {
        UiUtils.fitGridHeight(holder.list, 2, spacing);
    }
}
