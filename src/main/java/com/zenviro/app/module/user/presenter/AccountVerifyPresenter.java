/*
 * Checks an email or phone account, then asks the server to send a binding code or to bind the
 * account with that code, and reports the outcome through the view. Both public methods run the
 * same checks and show loading before the request. Each hands the reply to a callback that keeps
 * this presenter so it can reach the view.
 */
package com.zenviro.app.module.user.presenter;

import android.text.TextUtils;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.module.user.view.AccountView;
import com.zenviro.app.util.ValidationUtils;

public class AccountVerifyPresenter {
    AccountView view;

    private MemberApi model = new MemberApi();

    public AccountVerifyPresenter(AccountView view) {
        this.view = view;
    }

    /**
     * With isEmail true only the email check can reject the account, and with it false only the
     * phone check can. An empty account returns with no toast.
     */
    public void sendVerificationCode(String account, boolean isEmail) {
        if (!TextUtils.isEmpty(account)) {
            if (!ValidationUtils.isEmail(account) && isEmail) {
                view.showToast(TMHApplication.getInstance().getString(R.string.user_error_email));
            } else if (!ValidationUtils.isPhone(account) && !isEmail) {
                view.showToast(TMHApplication.getInstance().getString(R.string.user_error_phone));
            } else {
                view.showLoading();
                this.model.sendBindCode(account, new VerifyCodeCallback(this));
            }
        }
    }

    public void bindAccount(String account, boolean isEmail, String code) {
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code)) {
            if (!ValidationUtils.isEmail(account) && isEmail) {
                view.showToast(TMHApplication.getInstance().getString(R.string.user_error_email));
            } else if (!ValidationUtils.isPhone(account) && !isEmail) {
                view.showToast(TMHApplication.getInstance().getString(R.string.user_error_phone));
            } else {
                view.showLoading();
                this.model.bindAccount(account, code, new BindAccountCallback(this));
            }
        }
    }
}
