/*
 * Collects the account, nickname and password for sign-up, asks RegisterFormPresenter to send a
 * registration code, and on success moves on to the send-code step. The fields are read twice:
 * once on click for the presenter, and again in onUserChanged to build the User that goes to the
 * host activity's showSendCode. Because onUserChanged reads the views again, any edits made while
 * the request is running end up in that User. The host activity must implement LoginNavigator.
 */
package com.zenviro.app.module.user.widget.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.module.user.presenter.RegisterFormPresenter;
import com.zenviro.app.module.user.view.BaseUserView;
import com.zenviro.app.util.ValidationUtils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, BaseUserView {

    private RegisterFormPresenter presenter;

    private EditText accountEdit;
    private EditText nicknameEdit;
    private EditText passwordEdit;
    private Button registerButton;

    public RegisterFragment() {
    }

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegisterFormPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_user_register;
    }

    @Override
    protected void initViews(View v) {
        accountEdit = (EditText) v.findViewById(R.id.et_account);
        nicknameEdit = (EditText) v.findViewById(R.id.et_nickname);
        passwordEdit = (EditText) v.findViewById(R.id.et_password);
        registerButton = (Button) v.findViewById(R.id.btn_register);

        registerButton.setOnClickListener(this);
    }

    @Override
    public void onUserChanged() {
        // Skipped once the view is destroyed, because the edit fields would no longer be usable.
        if (!isViewDestroyed()) {
            String account = accountEdit.getText().toString();
            String nickname = nicknameEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            // A new User is built on every call and holds only what the form provides, not the
            // session user.
            User userData = new User();
            userData.setNickname(nickname);

            // Phone numbers go into the phone field and everything else into email. The send-code
            // screen and the reset screen read these two fields back as phone and mail.
            if (ValidationUtils.isPhone(account)) {
                userData.setPhone(account);
            } else {
                userData.setEmail(account);
            }

            userData.setAddress(password);

            ((LoginNavigator) getActivity()).showSendCode(userData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                String account = accountEdit.getText().toString();
                String nickname = nicknameEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                // No check is made here. The choice between phone and mail is made only later, in
                // onUserChanged, through ValidationUtils.isPhone.
                presenter.sendRegisterCode(account, nickname, password);
                break;
        }
    }
}
