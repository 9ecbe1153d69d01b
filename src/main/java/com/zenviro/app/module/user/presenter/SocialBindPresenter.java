/*
 * Links and unlinks third-party social accounts for the session user. Binding maps a platform name
 * to a SHARE_MEDIA value, logs in through a ShareManager created on first use, and lets
 * SocialAuthCallback send the bind request. Unbinding first checks that the user keeps another way
 * to sign in, then logs out of the platform and lets UnbindSocialListener continue.
 * onActivityResult passes activity results to the same ShareManager once it exists.
 */
package com.zenviro.app.module.user.presenter;

import android.app.Activity;
import android.content.Intent;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.user.view.SocialBindView;
import com.zenviro.app.share.ShareManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocialBindPresenter {

    /**
     * Package-visible so the callbacks can reach it through owner.
     */
    SocialBindView view;

    /**
     * Package-visible; SocialAuthCallback sends the bind request through it.
     */
    MemberApi repository;

    /**
     * Created with the activity of the first bind or unbind call, then reused for later calls,
     * even from another activity.
     */
    private ShareManager socialHelper;

    public SocialBindPresenter(SocialBindView view) {
        this.view = view;
        this.repository = new MemberApi();
    }

    /**
     * Platform names are matched without regard to case. An unknown name, for example "wechat",
     * does nothing. A null platform would throw.
     */
    public void bindByPlatformName(Activity activity, String platform) {
        if (platform.equalsIgnoreCase("weixin")) {
            authorizePlatform(activity, SHARE_MEDIA.WEIXIN);
        } else if (platform.equalsIgnoreCase("qq")) {
            authorizePlatform(activity, SHARE_MEDIA.QQ);
        } else if (platform.equalsIgnoreCase("weibo")) {
            authorizePlatform(activity, SHARE_MEDIA.SINA);
        }
    }

    private void authorizePlatform(Activity activity, final SHARE_MEDIA mediaType) {
        if (socialHelper == null) {
            socialHelper = new ShareManager(activity);
        }
        // Each login gets a new SocialAuthCallback holding this presenter.
        socialHelper.login(mediaType, new SocialAuthCallback(this));
    }

    public void unbindSocialAccount(Activity activity, SocialUser bindUser) {
        // Read from the session; a null session user or a null type on bindUser would throw below.
        User user = UserSession.getUser();
        String platform = bindUser.getType();
        // 1. 绑定微信，微博，qq
        if (platform.equalsIgnoreCase("weixin")) {
            // 检测微博或QQ是否绑定
            if (user.getWeiboUser() != null ||
                    user.getQqUser() != null ||
                    this.checkBindRequirements(user)) {
                // Reached when weibo or QQ is still bound, or else when checkBindRequirements
                // passes. Because || short-circuits, its tips appear only when neither other
                // account is bound.
                unbindPlatform(activity, SHARE_MEDIA.WEIXIN, bindUser);
            }
        } else if (platform.equalsIgnoreCase("qq")) {
            if (user.getWeiboUser() != null ||
                    user.getWeixinUser() != null ||
                    this.checkBindRequirements(user)) {
                // The same rule applies for QQ: weibo or weixin must remain bound, or the account
                // and password checks must pass.
                unbindPlatform(activity, SHARE_MEDIA.QQ, bindUser);
            }
        } else if (platform.equalsIgnoreCase("weibo")) {
            if (user.getWeixinUser() != null ||
                    user.getQqUser() != null ||
                    this.checkBindRequirements(user)) {
                // The same rule applies for weibo: weixin or QQ must remain bound, or the account
                // and password checks must pass.
                unbindPlatform(activity, SHARE_MEDIA.SINA, bindUser);
            }
        }
    }

    /**
     * Shows a tip and returns false on the first requirement that fails: first hasAccountBinding,
     * then hasPassword.
     */
    private boolean checkBindRequirements(User user) {
        // The account check comes before the password check, so a user lacking both sees only the
        // account tip.
        if (!user.hasAccountBinding()) {
            view.showToast(TMHApplication.getInstance()
                    .getString(R.string.user_account_bind_account_tip));
            return false;
        }

        if (!user.hasPassword()) {
            view.showToast(TMHApplication.getInstance()
                    .getString(R.string.user_account_bind_pwd_tip));
            return false;
        }
        return true;
    }

    /**
     * Calls logout on the platform, and UnbindSocialListener then sends the unbind request.
     */
    private void unbindPlatform(Activity activity,
                              SHARE_MEDIA mediaType,
                              final SocialUser bindUser) {

        // The helper can be created here too when unbindSocialAccount runs before any authorisation.
        if (socialHelper == null) {
            socialHelper = new ShareManager(activity);
        }

        // The listener receives this presenter and bindUser, which identifies the account to
        // remove.
        socialHelper.logout(mediaType, new UnbindSocialListener(this, bindUser));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any bind or unbind the helper is null, so results that arrive then are ignored.
        if (socialHelper != null) {
            socialHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
