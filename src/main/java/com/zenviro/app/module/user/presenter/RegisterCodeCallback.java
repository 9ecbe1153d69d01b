/*
 * Handles a request for a new register code. Success tells the view the code was sent, and errors
 * show text that UiUtils.selectString picks from the code and the server message. onComplete hides
 * the loading shown before the request.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.util.UiUtils;

/**
 * Results of the code request started by resendCode.
 */
class RegisterCodeCallback implements ResponseCallback {

    final RegisterCodePresenter owner;

    RegisterCodeCallback(RegisterCodePresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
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
