/*
 * Logs the user out, and once the server accepts, hands off to PushManager.bindAccountWithListener
 * with a BindResultCallback that holds this presenter.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.module.user.view.BaseUserView;
import com.zenviro.app.push.PushManager;

public class LogoutPresenter implements ResponseCallback {
    BaseUserView view;

    private MemberApi model = new MemberApi();

    public LogoutPresenter(BaseUserView view) {
        this.view = view;
    }

    public void logout() {
        view.showLoading();
        this.model.logout(this);
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        // Loading is not hidden here, so it stays on screen while the push step runs. Within this
        // class only onError hides it.
        PushManager.bindAccountWithListener(new BindResultCallback(this));
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String msg) {
        view.hideLoading();
        view.showToast(msg);
    }
}
