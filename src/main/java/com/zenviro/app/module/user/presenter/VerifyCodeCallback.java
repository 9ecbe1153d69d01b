/*
 * Handles the reply to a request for a binding code. On success it tells the view that a code was
 * requested and then that it was sent. Loading is hidden in onComplete, and errors show
 * UiUtils.selectString of the code and message.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.util.UiUtils;

class VerifyCodeCallback implements ResponseCallback {
    final AccountVerifyPresenter owner;

    VerifyCodeCallback(AccountVerifyPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        owner.view.onCodeRequested();
        owner.view.onCodeSent();
    }

    @Override
    public void onComplete() {
        owner.view.hideLoading();
    }

    @Override
    public void onError(int code, String msg) {
        owner.view.showToast(UiUtils.selectString(code, msg));
    }
}
