/*
 * Handles the server reply to binding an account. On success it stores the returned user info in
 * the session when there is any, then hides loading and tells the view. On error it hides loading
 * and shows the message chosen from the code and text.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.UiUtils;

class BindAccountCallback implements ResponseCallback {
    final AccountVerifyPresenter owner;

    BindAccountCallback(AccountVerifyPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        if (apiResponse.getInfo() != null) {
            UserSession.saveUser(apiResponse.getInfo().toString());
        }
        owner.view.hideLoading();
        owner.view.onBindSuccess();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String msg) {
        owner.view.hideLoading();
        owner.view.showToast(UiUtils.selectString(code, msg));
    }
}
