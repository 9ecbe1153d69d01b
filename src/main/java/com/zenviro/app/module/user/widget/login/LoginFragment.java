/*
 * Drives the sign-in screen. Account and password login goes through LoginPresenter, while
 * forgot-password, registration and the three social logins are handed to the host activity, which
 * must implement LoginNavigator. Each social click builds a new LoginShareCallback that holds this
 * fragment. The presenter answers through LoginView: onUserChanged closes the host activity, and
 * showSocialBindDialog asks whether the social account should be bound to a new account or an
 * existing one.
 */
package com.zenviro.app.module.user.widget.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.module.user.presenter.LoginPresenter;
import com.zenviro.app.module.user.view.LoginView;
import com.zenviro.app.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenviro.app.view.dialog.SimpleDialog;

public class LoginFragment extends BaseFragment implements View.OnClickListener, LoginView {
    /**
     * The presenter is created in onCreate. The clicks that use it come only from the views wired
     * in initViews.
     */
    LoginPresenter presenter;
    private TextView registerView;
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView forgotPwdView;
    SocialUser socialUser;

    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_user_login;
    }

    @Override
    protected void initViews(View v) {
        accountEdit = (EditText) v.findViewById(R.id.et_account);
        passwordEdit = (EditText) v.findViewById(R.id.et_password);
        loginButton = (Button) v.findViewById(R.id.btn_login);
        forgotPwdView = (TextView) v.findViewById(R.id.btn_forgot_pwd);
        registerView = (TextView) v.findViewById(R.id.btn_register);

        loginButton.setOnClickListener(this);
        forgotPwdView.setOnClickListener(this);
        registerView.setOnClickListener(this);

        // WeChat, QQ and Sina share this fragment as their click listener, and onClick tells them
        // apart by view id.
        v.findViewById(R.id.btn_login_wechat).setOnClickListener(this);
        v.findViewById(R.id.btn_login_qq).setOnClickListener(this);
        v.findViewById(R.id.btn_login_sina).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                submitLogin();
                break;

            // Every navigation branch casts the host activity to LoginNavigator. The cast throws
            // ClassCastException if the activity does not implement that interface.
            case R.id.btn_forgot_pwd:
                ((LoginNavigator) getActivity()).showResetPwd();
                break;

            case R.id.btn_register:
                ((LoginNavigator) getActivity()).showRegister();
                break;

            // social login
            case R.id.btn_login_wechat:
                ((LoginNavigator) getActivity()).socialLogin(SHARE_MEDIA.WEIXIN, createSocialLoginCallback());
                break;

            // Each social branch differs only in the SHARE_MEDIA constant handed to the activity
            // together with a new callback.
            case R.id.btn_login_qq:
                ((LoginNavigator) getActivity()).socialLogin(SHARE_MEDIA.QQ, createSocialLoginCallback());
                break;

            case R.id.btn_login_sina:
                ((LoginNavigator) getActivity()).socialLogin(SHARE_MEDIA.SINA, createSocialLoginCallback());
                break;
        }
    }

    /**
     * Returns a new LoginShareCallback bound to this fragment on every call, so each social login
     * attempt gets its own callback object.
     */
    private ShareManager.LoginCallback createSocialLoginCallback() {
        return new LoginShareCallback(this);
    }


    /**
     * Reads the raw field text without trimming or checking, so empty fields also reach
     * presenter.login.
     */
    private void submitLogin() {
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        presenter.login(account, password);
    }

    @Override
    public void onUserChanged() {
        // The guard keeps a late callback from finishing the activity after this fragment's view
        // is gone.
        if (!isViewDestroyed()) {
            getActivity().finish();
        }
    }

    @Override
    public void showSocialBindDialog() {
        if (!isViewDestroyed()) {
            // A new dialog is built on every call, so repeated calls show separate dialogs.
            SimpleDialog dialog = new SimpleDialog(getActivity());
            dialog.setTitle(R.string.user_social_bind_tip);
            // The cancel button means binding as a new account and the OK button means binding an
            // existing one. Both listeners keep a reference to this fragment.
            dialog.setCancelButton(R.string.user_social_bind_new_tip, new BindNewClickListener(this));
            dialog.setOkButton(R.string.user_social_bind_old_tip, new BindOldClickListener(this));
            // The dialog is made non-cancelable so that the user has to answer with one of the two
            // buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

}
