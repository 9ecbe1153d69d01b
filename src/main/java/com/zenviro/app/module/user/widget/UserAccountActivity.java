/*
 * Account-settings screen that lists the session user's email, phone, password and three social
 * logins, and lets the user bind or unbind each one. refreshAccount paints every row from the
 * cached user field, and onClick decides between binding and unbinding from that same cache, so
 * each callback and LoginEvent reloads it from UserSession before repainting. Social binding runs
 * through SocialBindPresenter, which is also handed onActivityResult and reports back through
 * onSocialBound and onSocialUnbound. Email or phone binding and password reset are handed off to
 * other activities.
 */
package com.zenviro.app.module.user.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.event.LoginEvent;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.user.presenter.SocialBindPresenter;
import com.zenviro.app.module.user.view.SocialBindView;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;
import com.zenviro.app.util.UiUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserAccountActivity extends BaseActivity implements View.OnClickListener, SocialBindView {

    private TextView emailView;
    private TextView phoneView;
    private TextView wechatView;
    private TextView qqView;
    private TextView sinaView;
    private TextView pwdView;

    private SwitchButton wechatSwitch;
    private SwitchButton qqSwitch;
    private SwitchButton sinaSwitch;

    /**
     * Snapshot of the session user, replaced on LoginEvent and on every bind or unbind callback so
     * that onClick's null checks match the latest session state.
     */
    private User user;
    private SocialBindPresenter presenter;

    /**
     * Returns early when the session user fails isValidUser, leaving every row unfilled.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        user = UserSession.getUser();
        if (!UserSession.isValidUser(user)) {
            return;
        }
        presenter = new SocialBindPresenter(this);
        setTitleText(R.string.setting_account);

        emailView = (TextView) findViewById(R.id.tv_email);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        pwdView = (TextView) findViewById(R.id.tv_pwd);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_email).setOnClickListener(this);
        pwdView.setOnClickListener(this);
        wechatView = (TextView) findViewById(R.id.tv_wechat);
        qqView = (TextView) findViewById(R.id.tv_qq);
        sinaView = (TextView) findViewById(R.id.tv_sina);

        wechatSwitch = (SwitchButton) findViewById(R.id.sb_wechat);
        qqSwitch = (SwitchButton) findViewById(R.id.sb_qq);
        sinaSwitch = (SwitchButton) findViewById(R.id.sb_sina);

        findViewById(R.id.view_wechat).setOnClickListener(this);
        findViewById(R.id.view_qq).setOnClickListener(this);
        findViewById(R.id.view_sina).setOnClickListener(this);

        refreshAccount();
    }

    /**
     * Email and phone replace the layout's default text only when they are non-empty, and the
     * password row switches to the modify label only when hasPassword is true. Social rows are
     * mapped WeChat user to the wechat views, Weibo user to the sina views, and QQ user to the qq
     * views.
     */
    private void refreshAccount() {
        String email = user.getEmail();
        if (!TextUtils.isEmpty(email)) {
            emailView.setText(email);
        }
        String phone = user.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(phone);
        }
        if (user.hasPassword()) {
            pwdView.setText(R.string.user_account_modify_pwd);
        }

        bindSocialItem(user.getWeixinUser(), wechatView, wechatSwitch);
        bindSocialItem(user.getWeiboUser(), sinaView, sinaSwitch);
        bindSocialItem(user.getQqUser(), qqView, qqSwitch);
    }

    /**
     * A null socialUser means unbound: the row shows the unbind label in gray and the switch is
     * unchecked. A non-null socialUser shows the platform name in the main colour and checks the
     * switch. setCheckedImmediatelyNoEvent flips the switch without animation or a change-listener
     * call, so repainting never starts a bind or unbind.
     */
    private void bindSocialItem(SocialUser socialUser, TextView nameView, SwitchButton switchButton) {
        if (socialUser != null) {
            nameView.setText(socialUser.getName());
            nameView.setTextColor(getResources().getColor(R.color.main_color));
            switchButton.setCheckedImmediatelyNoEvent(true);
        } else {
            nameView.setText(R.string.user_social_unbind);
            nameView.setTextColor(getResources().getColor(R.color.light_gray));
            switchButton.setCheckedImmediatelyNoEvent(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_account;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The email and phone rows act only while that field is still empty; once a value is
        // bound, tapping the row does nothing.
        switch (v.getId()) {
            case R.id.ll_email:
                if (TextUtils.isEmpty(user.getEmail())) {
                    intent = new Intent(this, UserBindAccountActivity.class);
                    // "type" 2 is used for the email row and 1 for the phone row.
                    intent.putExtra("type", UserBindAccountActivity.TYPE_EMAIL);
                    startActivity(intent);
                }
                break;
            case R.id.ll_phone:
                if (TextUtils.isEmpty(user.getPhone())) {
                    intent = new Intent(this, UserBindAccountActivity.class);
                    intent.putExtra("type", UserBindAccountActivity.TYPE_PHONE);
                    startActivity(intent);
                }
                break;
            // Opens the login screen on its reset-password page, but only when hasAccountBinding
            // is true; otherwise a toast is shown and the click ends there.
            case R.id.tv_pwd:
                if (!user.hasAccountBinding()) {
                    UiUtils.showToast(this, R.string.user_account_bind_account_tip);
                    return;
                }
                intent = new Intent(this, UserLoginActivity.class);
                intent.putExtra("fragment_type", UserLoginActivity.TYPE_RESET_PWD);
                startActivity(intent);
                break;
            case R.id.view_wechat:
                // A null platform user starts binding by platform name. An existing one is passed
                // to unbindSocialAccount.
                if (user.getWeixinUser() == null) {
                    presenter.bindByPlatformName(this, "weixin");
                } else {
                    presenter.unbindSocialAccount(this, user.getWeixinUser());
                }
                break;
            case R.id.view_qq:
                if (user.getQqUser() == null) {
                    presenter.bindByPlatformName(this, "qq");
                } else {
                    presenter.unbindSocialAccount(this, user.getQqUser());
                }
                break;
            // The Sina row works with the Weibo user and the "weibo" platform name, which matches
            // the type checked in the bind callbacks.
            case R.id.view_sina:
                if (user.getWeiboUser() == null) {
                    presenter.bindByPlatformName(this, "weibo");
                } else {
                    presenter.unbindSocialAccount(this, user.getWeiboUser());
                }
                break;
        }
    }

    /**
     * A login change elsewhere can replace the session user, so the cache is reloaded before every
     * row is repainted.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LoginEvent event) {
        user = UserSession.getUser();
        refreshAccount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // attaching to presenter, so that presenter can receive callback from authorization
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the cached user first, so the next tap on this row unbinds instead of binding again.
     * Only the row whose type equals "weixin", "qq" or "weibo", ignoring case, is repainted; for
     * example, "QQ" updates the qq row, and any other type leaves the screen unchanged.
     */
    @Override
    public void onSocialBound(SocialUser socialUser) {
        user = UserSession.getUser();
        if (socialUser.getType().equalsIgnoreCase("weixin")) {
            bindSocialItem(socialUser, wechatView, wechatSwitch);
        } else if (socialUser.getType().equalsIgnoreCase("qq")) {
            bindSocialItem(socialUser, qqView, qqSwitch);
        } else if (socialUser.getType().equalsIgnoreCase("weibo")) {
            bindSocialItem(socialUser, sinaView, sinaSwitch);
        }
    }

    /**
     * Works like onSocialBound: it reloads the user, then repaints the matching row as unbound by
     * passing null, using only the type from socialUser.
     */
    @Override
    public void onSocialUnbound(SocialUser socialUser) {
        user = UserSession.getUser();
        if (socialUser.getType().equalsIgnoreCase("weixin")) {
            bindSocialItem(null, wechatView, wechatSwitch);
        } else if (socialUser.getType().equalsIgnoreCase("qq")) {
            bindSocialItem(null, qqView, qqSwitch);
        } else if (socialUser.getType().equalsIgnoreCase("weibo")) {
            bindSocialItem(null, sinaView, sinaSwitch);
        }
    }
}
