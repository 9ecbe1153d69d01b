/*
 * Opens the detail screen for an item tapped inside a blog or book section. The position comes
 * from the nested list, so it indexes the FeedGroup captured when that row was bound.
 */
package com.zenviro.app.module.home;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.FeedGroup;
import com.zenviro.app.util.Navigator;

class RecommendItemClickListener implements ItemClickListener {
    final RecommendAdapter owner;
    final FeedGroup item;

    RecommendItemClickListener(RecommendAdapter owner, FeedGroup item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onItemClick(View view, int position) {
        Navigator.openDetail(owner.context, item.getItems().get(position));
    }
}
