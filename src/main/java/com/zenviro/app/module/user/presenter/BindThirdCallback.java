/*
 * Handles the reply to linking a social account, reaching the view through the SocialAuthCallback
 * it was built with. On success it saves any returned user info and reports the held social user.
 * Hiding loading is left to onComplete and is not done in onSuccess or onError.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;

class BindThirdCallback implements ResponseCallback {
    final SocialAuthCallback owner;
    final SocialUser user;

    BindThirdCallback(SocialAuthCallback callback, SocialUser socialUser) {
        this.owner = callback;
        this.user = socialUser;
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        if (apiResponse.getInfo() != null) {
            UserSession.saveUser(apiResponse.getInfo().toString());
        }
        owner.owner.view.onSocialBound(user);
    }

    @Override
    public void onComplete() {
        owner.owner.view.hideLoading();
    }

    @Override
    public void onError(int code, String msg) {
        owner.owner.view.showToast(msg);
    }
}
