/*
 * Drives the code-verification step of registration. resendCode requests a new code through a
 * separate RegisterCodeCallback, while register submits the account and code with this presenter
 * as the callback. A successful registration stores any returned user JSON in UserSession, posts
 * UserStateEvent(0) on EventBus and closes the step through the view. Both paths show loading
 * first, and each hides it once a result arrives.
 */
package com.zenviro.app.module.user.presenter;

import android.text.TextUtils;

import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.UserStateEvent;
import com.zenviro.app.module.user.view.RegisterCodeView;
import com.zenviro.app.util.UiUtils;

import de.greenrobot.event.EventBus;

/**
 * This presenter is the callback for register; RegisterCodeCallback handles resendCode.
 */
public class RegisterCodePresenter implements ResponseCallback {

    /**
     * Package-visible so that RegisterCodeCallback can reach it through its owner field.
     */
    RegisterCodeView view;

    private MemberApi repository;

    public RegisterCodePresenter(RegisterCodeView view) {
        this.view = view;
        this.repository = new MemberApi();
    }

    public void resendCode(String account, String nickname) {
        view.showLoading();
        repository.sendRegisterCode(account, nickname, new RegisterCodeCallback(this));
    }

    public void register(User user, String code) {
        view.showLoading();

        // Email is preferred, and the phone is used only when the email is null or empty. For
        // example, an empty email with a phone set sends the phone.
        String account = user.getEmail();
        if (TextUtils.isEmpty(account)) {
            account = user.getPhone();
        }
        // The account is sent with the nickname, the password (kept in address) and the code.
        repository.register(account, user.getNickname(),
                user.getAddress(), code, this);
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        if (resp.getInfo() != null) {
            UserSession.saveUser(resp.getInfo().toString());
        }

        // Posted after the user is saved, so listeners read the new session user.
        EventBus.getDefault().post(new UserStateEvent(0));

        view.hideLoading();
        view.onVerifyFinished();
    }

    /**
     * Left empty because loading is hidden in onSuccess and onError instead.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        view.hideLoading();
        // UiUtils.selectString chooses the text shown from the error code and the server message.
        view.showToast(UiUtils.selectString(code, message));
    }
}
