/*
 * Routes clicks from UserActionAdapter rows in UserListFragment. The view with id delete removes
 * the relation for that row; any other view opens that row's user page.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;

class UserListActionListener implements ItemClickListener {

    final UserListFragment fragment;

    UserListActionListener(UserListFragment userListFragment) {
        fragment = userListFragment;
    }


    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.delete) {
            fragment.deleteItem(position);
        } else {
            fragment.openUser(position);
        }
    }
}
