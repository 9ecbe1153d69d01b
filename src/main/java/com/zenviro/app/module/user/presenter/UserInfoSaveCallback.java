/*
 * Finishes the profile update sent by UserInfoPresenter.updateUser. Success stores any returned
 * user JSON in UserSession, then hides loading and hands the session user to the view. Errors hide
 * loading and show the server message.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;

class UserInfoSaveCallback implements ResponseCallback {
    final UserInfoPresenter owner;

    UserInfoSaveCallback(UserInfoPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        if (resp.getInfo() != null) {
            UserSession.saveUser(resp.getInfo().toString());
        }

        // Read from the session, so a response without info still yields the previously saved
        // user.
        User user = UserSession.getUser();

        owner.view.hideLoading();
        owner.view.onUserLoaded(user);
    }

    /**
     * Left empty because both outcomes already hide loading.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        owner.view.hideLoading();
        owner.view.showToast(message);
    }
}
