/*
 * Runs the password reset form. A verification code is requested for the account in mailEdit, then
 * the account, new password and code go to ResetPwdPresenter. The isForgot argument decides
 * whether a logged-in user's phone or mail is prefilled and locked, and where a successful reset
 * leads. A code request disables the get-code view and starts a countdown of delayed messages on
 * ResetPwdHandler, which shows the remaining seconds on that view and restores it at the end.
 * onDestroy removes any pending tick.
 */
package com.zenviro.app.module.user.widget.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.LoginEvent;
import com.zenviro.app.module.user.presenter.ResetPwdPresenter;
import com.zenviro.app.module.user.view.ResetPwdView;
import com.zenviro.app.util.UiUtils;

import de.greenrobot.event.EventBus;

public class ResetPwdFragment extends BaseFragment implements View.OnClickListener, ResetPwdView {
    /**
     * The message that ResetPwdHandler switches on.
     */
    protected static final int countdownMessage = 101;
    EditText mailEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView getCodeView;
    private Button resetButton;
    private ResetPwdPresenter presenter;
    private boolean isForgot = false;
    /**
     * The countdown runs for 60 steps, one per second.
     */
    private final int countdownTotal = 60;
    /**
     * A value of -1 means idle. A value of 0 or more means a tick is pending, which isCountingDown
     * relies on.
     */
    private int countdown = -1;
    /**
     * The handler is created together with the fragment, so it exists before any view does, and
     * its messages carry countdownMessage.
     */
    Handler handler = new ResetPwdHandler(this);

    public ResetPwdFragment() {
    }

    public static ResetPwdFragment newInstance(boolean isForgot) {
        ResetPwdFragment fragment = new ResetPwdFragment();

        Bundle args = new Bundle();
        args.putBoolean("isForgot", isForgot);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ResetPwdPresenter(this);

        // Arguments are read without a null check, so the fragment must come from newInstance.
        isForgot = getArguments().getBoolean("isForgot");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_user_resetpwd;
    }

    @Override
    protected void initViews(View v) {
        mailEdit = (EditText) v.findViewById(R.id.mail);
        codeEdit = (EditText) v.findViewById(R.id.verification_code);
        passwordEdit = (EditText) v.findViewById(R.id.password);
        getCodeView = (TextView) v.findViewById(R.id.get_verify_code_btn);
        resetButton = (Button) v.findViewById(R.id.reset_password);

        getCodeView.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // 仅当非忘记密码而且处于登录状态时，才填入当前账号
        if (!isForgot && UserSession.isLoggedIn()) {
            // Locks the field to the logged-in account's own phone or mail.
            mailEdit.setEnabled(false);
            User user = UserSession.getUser();
            String email = user.getEmail();
            String phone = user.getPhone();

            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone)) {
                // When both are present, the phone is filled in by default until the radio
                // group changes it.
                mailEdit.setText(phone);

                // 仅当两者同时存在时，才允许选择使用哪一个
                RadioGroup group = (RadioGroup) v.findViewById(R.id.radiogroup);
                // setVisibility is called only in this branch, when both a mail and a phone exist,
                // and the listener receives both values.
                group.setVisibility(View.VISIBLE);
                group.setOnCheckedChangeListener(new ResetTypeChangeListener(this, phone, email));

            } else if (!TextUtils.isEmpty(email)) {
                mailEdit.setText(email);

            } else if (!TextUtils.isEmpty(phone)) {
                mailEdit.setText(phone);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code_btn:
                String mail = mailEdit.getText().toString();
                presenter.sendCode(mail);
                break;

            case R.id.reset_password:
                // The field is read again here because it may differ from the value used when the
                // code was requested.
                mail = mailEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // Passes the account, then the password, then the code, which is not the order in
                // which the fields were read.
                presenter.resetPassword(mail, password, code);
                break;
        }
    }

    @Override
    public void onCodeRequested() {
        // The view is disabled at once. If a countdown is already running it is not restarted, and
        // the running one enables the view again when it ends.
        getCodeView.setClickable(false);
        if (!isCountingDown()) {
            startCountdown();
        }
    }

    @Override
    public void onCodeSent() {
        if (!isViewDestroyed()) {
            UiUtils.showToast(getActivity(), R.string.user_code_sended);
        }
    }

    @Override
    public void onResetSuccess() {
        if (!isViewDestroyed()) {
            UiUtils.showToast(getActivity(), R.string.base_operate_success);

            // In forgot mode, onBackPressed leaves this screen. Otherwise a LoginEvent is posted
            // on the default EventBus before the activity is finished.
            if (isForgot) {
                getActivity().onBackPressed();

            } else {
                EventBus.getDefault().post(new LoginEvent());

                getActivity().finish();
            }
        }
    }

    /**
     * Starts at 59 and posts the first tick one second later. Until that tick the view keeps its
     * old text.
     */
    private void startCountdown() {
        countdown = countdownTotal - 1;

        scheduleTick();
    }

    /**
     * Each tick shows the current value, then lowers it. The ticks show 59, 58 and so on down to
     * 0. The tick that shows 0 drops countdown to -1, so scheduleTick restores the label at once,
     * about 60 seconds after the start.
     */
    final void updateCountdown() {
        getCodeView.setText(formatCountdown(countdown));
        countdown--;

        scheduleTick();
    }

    private boolean isCountingDown() {
        return countdown >= 0;
    }

    /**
     * This is the only place that decides whether to continue. A value of 0 or more posts the next
     * message after 1000 ms, and a negative value ends the countdown.
     */
    private void scheduleTick() {
        if (countdown >= 0) {
            handler.sendEmptyMessageDelayed(countdownMessage, 1000);

        } else {
            resetCodeButton();
        }
    }

    /**
     * Restores the label and the clickability that onCodeRequested removed.
     */
    private void resetCodeButton() {
        getCodeView.setText(R.string.user_get_verify_code);
        getCodeView.setClickable(true);
    }

    private String formatCountdown(int countdown) {
        return countdown + "";
    }

    /**
     * Removing pending messages stops further ticks. Otherwise each tick would still touch
     * getCodeView and post the next one.
     */
    private void cancelCountdown() {
        handler.removeMessages(countdownMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }
}
