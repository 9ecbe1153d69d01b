/*
 * Finishes the password reset sent by ResetPwdPresenter.resetPassword. Success saves any returned
 * user JSON into UserSession, then hides loading and reports the reset. Errors hide loading and
 * show text from UiUtils.selectString.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.UiUtils;

class ResetPwdCallback implements ResponseCallback {
    final ResetPwdPresenter owner;

    ResetPwdCallback(ResetPwdPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        if (resp.getInfo() != null) {
            UserSession.saveUser(resp.getInfo().toString());
        }

        owner.view.hideLoading();
        owner.view.onResetSuccess();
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
        owner.view.showToast(UiUtils.selectString(code, message));
    }
}
