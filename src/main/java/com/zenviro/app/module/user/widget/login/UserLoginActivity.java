/*
 * Hosts the login, register, reset-password, send-code and social-binding screens in one
 * container, and swaps fragments when they call the LoginNavigator methods. Each switch sets
 * fragmentType; showFragment then builds the matching fragment, sets the title and commits a
 * replace whose tag and back-stack name are the type number as a string. After pops,
 * onBackStackChanged parses that name back to restore fragmentType, currentFragment and the title.
 * Social login goes through a lazily created ShareManager, which also receives activity results.
 */
package com.zenviro.app.module.user.widget.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.logging.Logger;
import com.zenviro.app.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

//  用户 登录、注册、发送验证码 界面 容器
public class UserLoginActivity extends BaseActivity implements LoginNavigator, FragmentManager.OnBackStackChangedListener {

    /**
     * The type numbers double as fragment tags and back-stack names through String.valueOf, so
     * each must stay distinct and parse back with Integer.valueOf.
     */
    public static final String FRAGMENT_TYPE_KEY = "fragment_type";
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_RESET_PWD = 2;
    public static final int TYPE_SEND_CODE = 4;
    public static final int TYPE_BIND_OLD = 5;
    public static final int TYPE_BIND_NEW = 6;
    private FragmentManager fragmentManager;

    //  当前显示的 Fragment 的类型
    private int fragmentType = TYPE_LOGIN;
    //  是否 重置密码 界面  跳到
    private boolean fromResetPwd = false;
    //  当前显示的 Fragment
    private BaseFragment currentFragment;
    //  第三方登录 接口回调 获取到的用户信息
    private SocialUser socialUser;

    private ShareManager shareHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.act_userlogin;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        // Without the extra the login screen is shown. Opening straight to reset password sets
        // fromResetPwd, which nothing resets while this activity lives.
        Intent data = getIntent();
        if (data != null) {
            fragmentType = data.getIntExtra(FRAGMENT_TYPE_KEY, TYPE_LOGIN);
            if (fragmentType == TYPE_RESET_PWD) {
                fromResetPwd = true;
            }
        }

        showDefaultFragment();
        setLeftButton(new BackClickListener(this));
    }

    //  显示默认 Fragment
    private void showDefaultFragment() {
        showFragment(null);
    }

    /**
     * data is used only for TYPE_SEND_CODE, where it must be a User; the bind types read the
     * socialUser field instead, so that field must be set first. For a type with no case, the
     * title is not changed and currentFragment keeps its earlier value; on the first call that
     * value is null and nothing is committed.
     */
    private void showFragment(Object data) {
        switch (fragmentType) {
            case TYPE_LOGIN:
                currentFragment = LoginFragment.newInstance();
                setTitleText(R.string.user_login);
                break;
            case TYPE_REGISTER:
                currentFragment = RegisterFragment.newInstance();
                setTitleText(R.string.user_register);
                break;
            case TYPE_RESET_PWD:
                // The argument is false when the activity was opened straight to reset password
                // and true when that screen is reached from another one.
                currentFragment = ResetPwdFragment.newInstance(!fromResetPwd);
                setTitleText(R.string.user_reset_pwd);
                break;
            case TYPE_SEND_CODE:
                currentFragment = SendCodeFragment.newInstance((User) data);
                setTitleText(R.string.user_code);
                break;
            case TYPE_BIND_OLD:
                currentFragment = BindOldAccountFragment.newInstance(socialUser);
                setTitleText(R.string.user_social_bind_old);
                break;
            case TYPE_BIND_NEW:
                currentFragment = BindNameFragment.newInstance(socialUser);
                setTitleText(R.string.user_social_bind_new_name);
                break;
        }

        if (currentFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag lets onBackStackChanged find this fragment again with findFragmentByTag
            // after a pop.
            transaction.replace(R.id.fragment, currentFragment, String.valueOf(fragmentType));
            if (fromResetPwd) {
                if (!(currentFragment instanceof ResetPwdFragment)) {
                    transaction.addToBackStack(String.valueOf(fragmentType));
                }
            } else {
                if (!(currentFragment instanceof LoginFragment)) {
                    transaction.addToBackStack(String.valueOf(fragmentType));
                }
            }
            transaction.addToBackStack(String.valueOf(fragmentType));
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, at the cost of this change being missing from that saved state.
            transaction.commitAllowingStateLoss();
        }
    }

    //  根据需要显示的类型  显示不同的 Fragment
    private void changeFragmentType(int type) {
        fragmentType = type;
        showDefaultFragment();
    }

    @Override
    public void showRegister() {
        changeFragmentType(TYPE_REGISTER);
    }

    @Override
    public void showResetPwd() {
        changeFragmentType(TYPE_RESET_PWD);
    }

    @Override
    public void showSendCode(User user) {
        // Sets the type directly instead of using changeFragmentType, because that path passes
        // null and SendCodeFragment needs the user.
        fragmentType = TYPE_SEND_CODE;
        showFragment(user);
    }

    @Override
    public void showBindOld(SocialUser socialUser) {
        // Stored on the activity because showFragment reads this field, not an argument, when it
        // builds the bind fragment.
        this.socialUser = socialUser;
        changeFragmentType(TYPE_BIND_OLD);
    }

    @Override
    public void showBindNew(SocialUser socialUser) {
        this.socialUser = socialUser;
        changeFragmentType(TYPE_BIND_NEW);
    }

    /**
     * Must map each type to the same title as showFragment does, since after back navigation this
     * is the only place the title is set.
     */
    private void updateTitle() {
        switch (fragmentType) {
            case TYPE_LOGIN:
                setTitleText(R.string.user_login);
                break;
            case TYPE_REGISTER:
                setTitleText(R.string.user_register);
                break;
            case TYPE_RESET_PWD:
                setTitleText(R.string.user_reset_pwd);
                break;
            case TYPE_SEND_CODE:
                setTitleText(R.string.user_code);
                break;
            case TYPE_BIND_OLD:
                setTitleText(R.string.user_social_bind_old);
                break;
            case TYPE_BIND_NEW:
                setTitleText(R.string.user_social_bind_new_name);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Every commit is added to the back stack, so one entry means only the first screen is
        // left. Finishing here avoids popping it and leaving the container empty.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackStackChanged() {
        //  根据回退栈顶部的记录 恢复当前的 Fragment 类型和标题
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(count - 1);
            if (entry != null) {
                // Names come only from showFragment, so this recovers the type of the screen now
                // on top. For example, popping send-code ("4") over login leaves "0" on top and
                // restores TYPE_LOGIN.
                fragmentType = Integer.valueOf(entry.getName());
                currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(fragmentType));
                Logger.debug(getClass(), fragmentType + ":" + currentFragment);
                updateTitle();
            }
        }
    }

    @Override
    public void socialLogin(SHARE_MEDIA type, ShareManager.LoginCallback listener) {
        if (shareHelper == null) {
            shareHelper = new ShareManager(this);
        }
        shareHelper.login(type, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper == null) {
            shareHelper = new ShareManager(this);
        }
        // Forwarded so ShareManager can complete a social login that comes back as an activity
        // result. The instance is created here if socialLogin has not run on this activity.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
