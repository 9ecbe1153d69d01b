package com.zenviro.app.module.user.presenter;

import android.text.TextUtils;

import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.UserStateEvent;
import com.zenviro.app.module.user.view.InteractionView;
import com.zenviro.app.util.UiUtils;

import de.greenrobot.event.EventBus;

/**
 * This presenter is the callback for saveProfile; UserEditCallback handles changePassword.
 */
public class UserEditPresenter implements ResponseCallback {

    InteractionView view;

    private MemberApi repository;

    public UserEditPresenter(InteractionView view) {
        this.view = view;
        this.repository = new MemberApi();
    }

    /**
     * The sendRegisterCode call is used here. On success the view starts a countdown.
     */
    public void changePassword(String phone, String password) {
        view.showLoading();
        repository.sendRegisterCode(phone, password, new UserEditCallback(this));
    }

    public void saveProfile(User user, String account) {
        view.showLoading();

        // The Weibo id is preferred; the QQ id is used only when the Weibo id is empty. Both may
        // be empty.
        String socialId = user.getWeiboId();
        if (TextUtils.isEmpty(socialId)) {
            socialId = user.getQqId();
        }
        // The account is sent together with the user's nickname and address.
        repository.register(socialId, user.getNickname(),
                user.getAddress(), account, this);
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        // The session is saved before UserStateEvent(0) is posted, so subscribers read the new
        // user.
        if (resp.getInfo() != null) {
            UserSession.saveUser(resp.getInfo().toString());
        }

        // The state is 0 here, while BindResultCallback posts 1 after logout.
        UserStateEvent evt = new UserStateEvent(0);
        EventBus.getDefault().post(evt);

        view.hideLoading();
        view.onVerifyFinished();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        view.hideLoading();
        view.showToast(UiUtils.selectString(code, message));
    }
}
