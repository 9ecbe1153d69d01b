/*
 * Validates input before each of its two MemberApi calls. Each request gets a new callback holding
 * this presenter, and the callback reaches the view through it. Empty input returns silently, an
 * account that is neither an email nor a phone number shows a resource error, and only valid input
 * shows loading and sends the request.
 */
package com.zenviro.app.module.user.presenter;

import android.text.TextUtils;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.module.user.view.ResetPwdView;
import com.zenviro.app.util.ValidationUtils;

/**
 * Sends reset codes and submits the new password, each with its own callback.
 */
public class ResetPwdPresenter {

    private MemberApi repository;

    /**
     * Package-visible so that ResetCodeCallback and ResetPwdCallback can reach it.
     */
    ResetPwdView view;

    public ResetPwdPresenter(ResetPwdView view) {
        this.view = view;
        this.repository = new MemberApi();
    }

    public void sendCode(String phone) {
        // A null or empty value returns with no feedback.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // The value may be an email or a phone number; anything else gets the error toast and no
        // request is sent.
        if (!ValidationUtils.isEmailOrPhone(phone)) {
            view.showToast(TMHApplication.getInstance()
                    .getString(R.string.user_error_email_phone));
            return;
        }

        view.showLoading();
        repository.sendResetCode(phone, new ResetCodeCallback(this));
    }

    public void resetPassword(String account, String password, String vcode) {
        // All three fields must be non-empty; otherwise the call returns without feedback.
        if (TextUtils.isEmpty(account) ||
                TextUtils.isEmpty(password) || TextUtils.isEmpty(vcode)) {
            return;
        }

        if (!ValidationUtils.isEmailOrPhone(account)) {
            view.showToast(TMHApplication.getInstance()
                    .getString(R.string.user_error_email_phone));
            return;
        }

        view.showLoading();
        // The resetPasswd endpoint receives account, password and vcode; ResetPwdCallback handles
        // the result.
        repository.resetPasswd(account, password, vcode,
                new ResetPwdCallback(this));
    }
}
