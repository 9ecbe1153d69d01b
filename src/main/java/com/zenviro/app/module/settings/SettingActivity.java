/*
 * This is the settings screen. It wires its rows to navigation, cache clearing and logout, and
 * keeps a notification switch in step with SettingPrefs. initView registers this activity as the
 * click and switch listener, fills the cache size label and hides the logout row when no user is
 * logged in. Logout takes two steps: the row opens a confirmation dialog, and only its OK button
 * reaches logout(), which hands off to LogoutPresenter. The presenter is built with this activity
 * as its BaseUserView, and onUserChanged closes the screen.
 */
package com.zenviro.app.module.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.SettingPrefs;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.report.widget.FeedbackActivity;
import com.zenviro.app.module.user.presenter.LogoutPresenter;
import com.zenviro.app.module.user.view.BaseUserView;
import com.zenviro.app.module.user.widget.UserAccountActivity;
import com.zenviro.app.module.user.widget.UserProfileActivity;
import com.zenviro.app.util.CacheUtils;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.dialog.SimpleDialog;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, BaseUserView {

    private SwitchButton notifySwitch;

    private TextView cacheSizeText;

    /**
     * Created in initView before any click listener is registered, so the dialog path into
     * logout() finds it set.
     */
    private LogoutPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new LogoutPresenter(this);

        setTitleText(R.string.setting);

        findViewById(R.id.ll_clearcache).setOnClickListener(this);
        findViewById(R.id.tv_edit_account).setOnClickListener(this);
        findViewById(R.id.tv_account).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);

        cacheSizeText = (TextView) findViewById(R.id.tv_cachesize);

        notifySwitch = (SwitchButton) findViewById(R.id.sb_notify);
        // Restores the stored value without firing a change event, and before the listener is
        // attached, so opening the screen doesn't write the same value back through
        // onCheckedChanged.
        notifySwitch.setCheckedImmediatelyNoEvent(SettingPrefs.isNotifyEnabled());
        notifySwitch.setOnCheckedChangeListener(this);

        refreshCacheSize();

        // Logged-out users get no logout row; GONE also removes the row's space from the layout.
        if (!UserSession.isLoggedIn()) {
            hideLogoutButton();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected void hideLogoutButton() {
        findViewById(R.id.tv_logout).setVisibility(View.GONE);
    }

    protected void showLogoutButton() {
        findViewById(R.id.tv_logout).setVisibility(View.VISIBLE);
    }

    /**
     * Asks CacheUtils for the size on every call, so the label is only current right after a call
     * here.
     */
    private void refreshCacheSize() {
        cacheSizeText.setText(CacheUtils.getCacheSize(this));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a registered view whose id has no case falls to default and
        // nothing happens.
        switch (v.getId()) {
            case R.id.tv_edit_account:  // user account
                // Both account screens open only when Navigator.needLogin returns false; on true
                // nothing is started here.
                if (!Navigator.needLogin(this)) {
                    startActivity(new Intent(this, UserProfileActivity.class));
                }
                break;
            case R.id.tv_account:   // 账户信息
                if (!Navigator.needLogin(this)) {
                    startActivity(new Intent(this, UserAccountActivity.class));
                }
                break;
            case R.id.ll_clearcache:    // clear cache
                CacheUtils.clearCache(this);
                // Re-read after clearing so the label shows the new size instead of the one from
                // initView.
                refreshCacheSize();
                break;
            case R.id.tv_feedback:  // feedback
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_logout:    // logout
                // Logout isn't performed here; it waits for the dialog's OK button.
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_notify:    // notify switch
                // Saved on every toggle, with no confirm step.
                SettingPrefs.setNotifyEnabled(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserChanged() {
        finish();
    }

    private void showLogoutDialog() {
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setTitle(R.string.user_logout_tip);
        dialog.setCancelListener(null);
        // OK routes back into logout() through LogoutClickListener.
        dialog.setOkListener(new LogoutClickListener(this));
        dialog.show();
    }

    /**
     * Package-private so LogoutClickListener, in the same package, can reach it.
     */
    final void logout() {
        presenter.logout();
    }
}
