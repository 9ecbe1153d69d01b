package com.zenviro.app.module.user.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.Navigator;

class UserSearchClickListener implements ItemClickListener {
    final UserSearchListFragment fragment;

    UserSearchClickListener(UserSearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes fragment.items directly, so the adapter must show that list in the same
        // order.
        User item = (User) fragment.items.get(position);
        Navigator.openUserPage(fragment.getActivity(), item.getUserId());
    }
}
