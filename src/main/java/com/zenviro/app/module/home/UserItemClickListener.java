/*
 * Opens a user's page when a row in a user section is tapped. It casts the group item at the
 * nested position to User and passes its id to Navigator.openUserPage. RecommendAdapter attaches
 * this listener only to user groups.
 */
package com.zenviro.app.module.home;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.FeedGroup;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.Navigator;

class UserItemClickListener implements ItemClickListener {
    final RecommendAdapter owner;
    final FeedGroup item;

    UserItemClickListener(RecommendAdapter owner, FeedGroup item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onItemClick(View view, int position) {
        Navigator.openUserPage(owner.context, ((User) item.getItems().get(position)).getUserId());
    }
}
