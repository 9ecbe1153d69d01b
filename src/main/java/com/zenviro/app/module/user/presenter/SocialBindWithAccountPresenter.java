/*
 * Signs in with a social account joined to an existing account and password, in one request to
 * ssoLoginWithAccount. The presenter is its own callback. On success it stores the user info when
 * present, posts UserEvent(0), hides loading and reports sign-in. On error it hides loading and
 * shows the server message as it is.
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
import com.zenviro.app.module.user.view.SignInView;
import com.zenviro.app.util.ValidationUtils;

import de.greenrobot.event.EventBus;

public class SocialBindWithAccountPresenter implements ResponseCallback {

    private SignInView view;

    private MemberApi model = new MemberApi();

    public SocialBindWithAccountPresenter(SignInView view) {
        this.view = view;
    }

    public void bindSocialWithAccount(SocialUser socialUser, String account, String password) {
        // An empty account or password returns without a toast. A filled account that is neither
        // an email nor a phone shows an error and sends nothing.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            if (!ValidationUtils.isEmailOrPhone(account)) {
                view.showToast(TMHApplication.getInstance().getString(R.string.user_error_email_phone));
            } else {
                view.showLoading();
                this.model.ssoLoginWithAccount(socialUser, account, password, this);
            }
        }
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        if (apiResponse.getInfo() != null) {
            UserSession.saveUser(apiResponse.getInfo().toString());
        }
        // The event is posted before the view is told of success.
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
