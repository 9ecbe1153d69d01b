/*
 * Logs a user in with an account and password, or with a social account, and on success stores the
 * user, announces the change and refreshes the view. Password login passes this presenter as the
 * callback. Social login goes through SocialLoginCallback, which either asks the view to show a
 * binding dialog or comes back to handleLoginResult.
 */
package com.zenviro.app.module.user.presenter;

import android.text.TextUtils;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.UserEvent;
import com.zenviro.app.module.user.view.LoginView;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.util.ValidationUtils;

import de.greenrobot.event.EventBus;

/**
 * Acts as the callback for login, and also owns handleLoginResult, which SocialLoginCallback shares.
 */
public class LoginPresenter implements ResponseCallback {
    LoginView view;

    private MemberApi model = new MemberApi();

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * Blank input returns without feedback. A valid email or phone sends a login request, and its
     * success runs handleLoginResult.
     */
    public void login(String account, String password) {
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            if (!ValidationUtils.isEmailOrPhone(account)) {
                view.showToast(TMHApplication.getInstance().getString(R.string.user_error_email_phone));
            } else {
                view.showLoading();
                this.model.login(account, password, this);
            }
        }
    }

    public void loginSocial(SocialUser user) {
        view.showLoading();
        this.model.checkSsoLogin(user, new SocialLoginCallback(this));
    }

    /**
     * Hides loading first and saves the user only when the reply carries info. It then posts
     * UserEvent(0) on the default EventBus before calling onUserChanged.
     */
    void handleLoginResult(ApiResponse apiResponse) {
        view.hideLoading();
        if (apiResponse.getInfo() != null) {
            UserSession.saveUser(apiResponse.getInfo().toString());
        }
        EventBus.getDefault().post(new UserEvent(0));
        view.onUserChanged();
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        handleLoginResult(apiResponse);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Password errors go through UiUtils.selectString with both the code and the message, unlike
     * the social path, which shows the raw message.
     */
    @Override
    public void onError(int code, String msg) {
        view.hideLoading();
        view.showToast(UiUtils.selectString(code, msg));
    }
}
