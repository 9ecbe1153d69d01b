/*
 * On click, casts the LoginFragment's host activity to LoginNavigator and hands the fragment's
 * current socialUser, as last stored by LoginShareCallback, to showBindOld.
 */
package com.zenviro.app.module.user.widget.login;

import android.view.View;

//  绑定 已有账号 展开事件监听器
class BindOldClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    BindOldClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        LoginNavigator navigator = (LoginNavigator) fragment.getActivity();
        navigator.showBindOld(fragment.socialUser);
    }
}
