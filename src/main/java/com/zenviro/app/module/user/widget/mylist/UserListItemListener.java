/*
 * Opens the user page for the clicked row of a UserListFragment, whichever view inside the row was
 * clicked.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.view.View;

import com.zenviro.app.ItemClickListener;

class UserListItemListener implements ItemClickListener {

    final UserListFragment fragment;

    UserListItemListener(UserListFragment userListFragment) {
        fragment = userListFragment;
    }


    @Override
    public void onItemClick(View view, int position) {
        fragment.openUser(position);
    }
}
