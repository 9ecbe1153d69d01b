/*
 * Signs in with a social account by sending it with a chosen nickname to ssoLogin, and acts as its
 * own callback. On success it stores any returned user info, posts UserEvent(0), then hides
 * loading and reports sign-in to the view. On error it hides loading and shows the raw message.
 */
package com.zenviro.app.module.user.presenter;

import android.text.TextUtils;

import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.UserEvent;
import com.zenviro.app.module.user.view.SignInView;

import de.greenrobot.event.EventBus;

public class SocialBindWithNamePresenter implements ResponseCallback {

    private SignInView view;

    private MemberApi model = new MemberApi();

    public SocialBindWithNamePresenter(SignInView view) {
        this.view = view;
    }

    public void bindSocialWithName(SocialUser socialUser, String nickname) {
        // Does nothing when nickname is empty, so the view gets no feedback for a blank field.
        if (!TextUtils.isEmpty(nickname)) {
            view.showLoading();
            this.model.ssoLogin(socialUser, nickname, this);
        }
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        // A reply without info leaves the session untouched, but the event and the success call
        // still fire.
        if (apiResponse.getInfo() != null) {
            UserSession.saveUser(apiResponse.getInfo().toString());
        }
        EventBus.getDefault().post(new UserEvent(0));
        view.hideLoading();
        view.onSignInSuccess();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String msg) {
        view.hideLoading();
        view.showToast(msg);
    }
}
