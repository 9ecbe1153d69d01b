package com.zenviro.app.module.user.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.module.user.view.UserView;

/**
 * Validates profile edits and the avatar upload, then passes them to MemberApi.
 */
public class UserInfoPresenter {

    private MemberApi repository;

    UserView view;

    public UserInfoPresenter(UserView view) {
        this.view = view;
        this.repository = new MemberApi();
    }

    public void updateUser(User user, String nickname,
                           String gender, String birthday, String description) {
        // An empty nickname returns without a request or any message.
        if (TextUtils.isEmpty(nickname)) {
            return;
        }

        // The equals calls assume every getter on user returns non-null. The gender argument is the
        // sex code kept in getSex; the birthday argument is compared with getBirthday.
        if (user.getNickname().equals(nickname)
                && user.getSex().equals(gender)
                && user.getBirthday().equals(birthday)
                && user.getDescription().equals(description)) {
            // When nothing has changed the view is notified and no update request is sent.
            this.view.onUserLoaded(user);
            return;
        }

        this.view.showLoading();
        // The argument order differs from this method's own parameters: nickname, birthday,
        // description, gender.
        repository.updateMember(nickname, birthday, description, gender,
                new UserInfoSaveCallback(this));
    }

    /**
     * A null bitmap returns without a request.
     */
    public void uploadAvatar(User user, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        this.view.showLoading();
        repository.updateIcon(bitmap, new AvatarUploadCallback(this));
    }
}
