/*
 * On success it ends the local session, posts a UserStateEvent with value 1 on EventBus, hides
 * loading and tells the view the user changed. On error it hides loading and shows the message.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.UserStateEvent;

import de.greenrobot.event.EventBus;

/**
 * Handles the result of a request made by LogoutPresenter, using that presenter's view.
 */
class BindResultCallback implements ResponseCallback {
    final LogoutPresenter owner;

    BindResultCallback(LogoutPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        // The session is cleared before the event is posted, so subscribers see the logged-out
        // state.
        UserSession.logout();
        EventBus.getDefault().post(new UserStateEvent(1));

        owner.view.hideLoading();
        owner.view.onUserChanged();
    }

    /**
     * Left empty because onSuccess and onError each hide loading themselves.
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
