/*
 * Receives the outcome of a social login started through ShareManager for a LoginFragment. On
 * success it stores the social user on the fragment and logs in through the fragment's presenter;
 * on failure it shows a toast.
 */
package com.zenviro.app.module.user.widget.login;

import com.zenviro.app.R;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.share.ShareManager;
import com.zenviro.app.util.UiUtils;

class LoginShareCallback implements ShareManager.LoginCallback {
    final LoginFragment fragment;

    LoginShareCallback(LoginFragment login) {
        fragment = login;
    }

    @Override
    public void onResult(SocialUser socialUser) {
        // Stored before the presenter call so the bind-old and bind-new click listeners can later
        // pass this same user on.
        fragment.socialUser = socialUser;
        fragment.presenter.loginSocial(socialUser);
    }

    @Override
    public void onError(String msg) {
        UiUtils.showToast(fragment.getActivity(), fragment.getString(R.string.user_login_error) + ":" + msg);
    }
}
