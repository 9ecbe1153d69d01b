/*
 * Handles the avatar upload started by UserInfoPresenter.uploadAvatar. On success it stores any
 * returned profile JSON in UserSession and hands the session user to the view. Loading is hidden
 * in onComplete, and errors show the server message.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;

class AvatarUploadCallback implements ResponseCallback {
    final UserInfoPresenter owner;

    AvatarUploadCallback(UserInfoPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        if (resp.getInfo() != null) {
            UserSession.saveUser(resp.getInfo().toString());
        }

        // The user is read back from the session even when the response had no info, so in that
        // case the view gets the previously stored user.
        User user = UserSession.getUser();
        owner.view.onUserUpdated(user);
    }

    @Override
    public void onComplete() {
        owner.view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        owner.view.showToast(message);
    }
}
