/*
 * Turns a click in the joined-users list into opening that user's page. The item at the given
 * position is cast to User, and its user id goes to the navigator.
 */
package com.zenviro.app.module.tag.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.Navigator;

class TagJoinUserClickListener implements ItemClickListener {
    final TagJoinUserListFragment fragment;

    TagJoinUserClickListener(TagJoinUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast throws ClassCastException if any other item type sits at this position.
        User user = (User) fragment.items.get(position);
        Navigator.openUserPage(fragment.getActivity(), user.getUserId());
    }
}
