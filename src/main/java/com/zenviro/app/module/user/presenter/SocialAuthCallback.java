/*
 * Receives the result of a social login started by SocialBindPresenter.authorizePlatform. On
 * success it shows loading and sends the social user to bindThird with a BindThirdCallback. On
 * failure it shows the bind-failed text joined to the platform message.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.share.ShareManager;

class SocialAuthCallback implements ShareManager.LoginCallback {
    final SocialBindPresenter owner;

    SocialAuthCallback(SocialBindPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onResult(SocialUser socialUser) {

        owner.view.showLoading();
        owner.repository.bindThird(socialUser,
                new BindThirdCallback(this, socialUser));
    }

    @Override
    public void onError(String msg) {
        // For example, a message "cancel" shows the bind-failed text followed by ":cancel".
        owner.view.showToast(TMHApplication.getInstance()
                .getString(R.string.user_social_bind_failed) + ":" + msg);
    }
}
