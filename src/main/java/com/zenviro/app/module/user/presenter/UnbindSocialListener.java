/*
 * Waits for the social login step before unbinding. A result starts the unbind request for the
 * user given at construction, and an error shows a prefixed message.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.share.ShareManager;

class UnbindSocialListener implements ShareManager.LoginCallback {
    final SocialBindPresenter owner;
    final SocialUser user;

    UnbindSocialListener(SocialBindPresenter presenter, SocialUser socialUser) {
        this.owner = presenter;
        this.user = socialUser;
    }

    @Override
    public void onResult(SocialUser u) {
        owner.view.showLoading();
        owner.repository.unbindThird(user, new SocialUnbindCallback(this));
    }

    @Override
    public void onError(String msg) {
        owner.view.showToast(TMHApplication.getInstance().getString(R.string.user_social_unbind_failed) + ":" + msg);
    }
}
