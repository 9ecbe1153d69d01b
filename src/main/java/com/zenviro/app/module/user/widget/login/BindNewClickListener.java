/*
 * Opens the bind-new-account screen. On click it casts the LoginFragment's host activity to
 * LoginNavigator and passes the fragment's socialUser, read at click time, to showBindNew.
 */
package com.zenviro.app.module.user.widget.login;

import android.view.View;

class BindNewClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    BindNewClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }


    @Override
    public void onClick(View v) {
        LoginNavigator navigator = (LoginNavigator) fragment.getActivity();
        navigator.showBindNew(fragment.socialUser);
    }
}
