/*
 * Validates the registration form and asks MemberApi to send a registration code, with this
 * presenter as the request callback. Success tells the view the user changed, and loading is
 * hidden in both onComplete and onError.
 */
package com.zenviro.app.module.user.presenter;

import android.text.TextUtils;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.module.user.view.BaseUserView;
import com.zenviro.app.util.ValidationUtils;

public class RegisterFormPresenter implements ResponseCallback {

    private MemberApi repository;

    private BaseUserView view;

    public RegisterFormPresenter(BaseUserView view) {
        this.view = view;
        this.repository = new MemberApi();
    }

    public void sendRegisterCode(String account, String nickname, String password) {
        // Any empty field ends the call silently, with no toast and no loading state.
        if (TextUtils.isEmpty(account) ||
                TextUtils.isEmpty(nickname) || TextUtils.isEmpty(password)) {
            return;
        }

        // An account that is neither an email nor a phone number gets the resource error text and
        // no request is made.
        if (!ValidationUtils.isEmailOrPhone(account)) {
            view.showToast(TMHApplication.getInstance()
                    .getString(R.string.user_error_email_phone));
            return;
        }

        // Loading is shown only after validation passes, so the early returns leave the view
        // untouched.
        view.showLoading();
        // Only the account and nickname are sent; password is checked for emptiness but not
        // passed on.
        repository.sendRegisterCode(account, nickname, this);
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        this.view.onUserChanged();
    }

    @Override
    public void onComplete() {
        this.view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        // The error message is not shown here; only loading is hidden.
        this.view.hideLoading();
    }
}
