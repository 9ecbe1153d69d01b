/*
 * Per-avatar click handler created in showUsers. It holds the User for its view and opens that
 * user's page through Navigator with the user's id.
 */
package com.zenviro.app.module.find.widget;

import android.view.View;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.Navigator;

class UserClickListener implements View.OnClickListener {

    final FindListFragment fragment;

    final User user;

    UserClickListener(FindListFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Navigator.openUserPage(fragment.getActivity(), user.getUserId());
    }
}
