/*
 * Click handler that FollowFragment sets on the tip button for TYPE_LOGIN; it opens the login
 * screen from the host fragment's activity.
 */
package com.zenviro.app.module.home.widget;

import android.view.View;

import com.zenviro.app.util.Navigator;

class LoginClickListener implements View.OnClickListener {

    final FollowFragment fragment;

    LoginClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openLogin(fragment.getActivity());
    }
}
