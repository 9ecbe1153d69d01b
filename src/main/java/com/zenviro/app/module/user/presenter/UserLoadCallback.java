/*
 * Handles the member-detail request from UserPagePresenter.loadUser. When the loaded id belongs to
 * the session user and info is present, it saves that JSON into UserSession and posts a
 * LoginEvent. Every success then parses the info into a User for the view.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.LoginEvent;

import de.greenrobot.event.EventBus;

class UserLoadCallback implements ResponseCallback {
    final UserPagePresenter owner;
    /**
     * The requested id, compared with the session user to decide whether the stored profile is
     * replaced.
     */
    final int userId;

    UserLoadCallback(UserPagePresenter presenter, int userId) {
        this.owner = presenter;
        this.userId = userId;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        if (UserSession.isCurrentUserId(userId) && resp.getInfo() != null) {
            UserSession.saveUser(resp.getInfo().toString());
            EventBus.getDefault().post(new LoginEvent());
        }

        // Parsed from the response for every user, not read back from the session.
        User user = ModelParser.parseUserDetail(resp.getInfo());
        owner.view.showUserInfo(user);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        owner.view.showToast(message);
    }
}
