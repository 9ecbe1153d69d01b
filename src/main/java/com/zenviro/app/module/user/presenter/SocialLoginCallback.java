/*
 * Handles the social login check for LoginPresenter and tells apart a social account that still
 * needs binding from one that can sign in.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

class SocialLoginCallback implements ResponseCallback {
    final LoginPresenter owner;

    SocialLoginCallback(LoginPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        // Status 2 stops here: loading is hidden and the binding dialog is shown, with no user
        // saved and no event posted.
        if (apiResponse.getStatus() == 2) {
            owner.view.hideLoading();
            owner.view.showSocialBindDialog();
            return;
        }
        owner.handleLoginResult(apiResponse);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String msg) {
        owner.view.hideLoading();
        owner.view.showToast(msg);
    }
}
