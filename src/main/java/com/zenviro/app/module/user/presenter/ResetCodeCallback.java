/*
 * Handles the reset-code request sent by ResetPwdPresenter.sendCode. Success fires two view
 * notifications in order, onCodeRequested and then onCodeSent. Errors show text from
 * UiUtils.selectString, and onComplete hides the loading shown before the request.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.util.UiUtils;

class ResetCodeCallback implements ResponseCallback {
    final ResetPwdPresenter owner;

    ResetCodeCallback(ResetPwdPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        owner.view.onCodeRequested();
        owner.view.onCodeSent();
    }

    @Override
    public void onComplete() {
        owner.view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        owner.view.showToast(UiUtils.selectString(code, message));
    }
}
