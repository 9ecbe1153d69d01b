/*
 * Lets the user bind a phone number or email address by requesting a verification code and then
 * submitting the account and code to AccountVerifyPresenter. The Intent extra EXTRA_TYPE picks the
 * title, input hint and keyboard. onCodeRequested disables the code button and starts a 60-second
 * countdown paced by MSG_COUNTDOWN messages on handler. onBindSuccess posts a LoginEvent and
 * closes the screen.
 */
package com.zenviro.app.module.user.widget;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.event.LoginEvent;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.module.user.presenter.AccountVerifyPresenter;
import com.zenviro.app.module.user.view.AccountView;
import com.zenviro.app.util.UiUtils;

import de.greenrobot.event.EventBus;

public class UserBindAccountActivity extends BaseActivity
        implements View.OnClickListener, AccountView {

    public static final String EXTRA_TYPE = "type";

    // type: the type of account, phone / email
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;

    // account input and verification code
    private EditText accountInput;
    private EditText codeInput;

    // verification code button
    private TextView getCodeButton;

    // complete button
    private Button okButton;

    private AccountVerifyPresenter presenter;

    /**
     * Any value other than TYPE_PHONE gets the email layout; the presenter is told only whether it
     * equals TYPE_EMAIL.
     */
    private int bindType = TYPE_PHONE;

    private final int countdownSeconds = 60;
    /**
     * -1 means no countdown is running; see isCountingDown.
     */
    private int remainingSeconds = -1;

    protected static final int MSG_COUNTDOWN = 101;

    /**
     * Pending countdown messages are removed in onDestroy.
     */
    Handler handler = new BindAccountHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_bindaccount;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PHONE);

        presenter = new AccountVerifyPresenter(this);

        accountInput = (EditText) findViewById(R.id.account);
        if (bindType == TYPE_PHONE) {    // set phone number
            setTitleText(R.string.user_account_set_account_phone);
            accountInput.setHint(R.string.user_phone);
            accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {    // set email
            setTitleText(R.string.user_account_set_account_email);
            accountInput.setHint(R.string.user_email);
            accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        codeInput = (EditText) findViewById(R.id.verification_code);

        getCodeButton = (TextView) findViewById(R.id.get_verify_code_btn);
        okButton = (Button) findViewById(R.id.btn_ok);

        getCodeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verify_code_btn:
                String account = accountInput.getText().toString();
                // The input is passed as typed, with no check here.
                presenter.sendVerificationCode(account, bindType == TYPE_EMAIL);
                break;
            case R.id.btn_ok:
                account = accountInput.getText().toString();
                String verifyCode = codeInput.getText().toString();
                presenter.bindAccount(account, bindType == TYPE_EMAIL, verifyCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void onCodeRequested() {
        getCodeButton.setClickable(false);
        // A running countdown is not restarted, so a second request does not post a second chain
        // of messages.
        if (!isCountingDown()) {
            startCountdown();
        }
    }

    @Override
    public void onCodeSent() {
        if (!isFinishing()) {
            UiUtils.showToast(this, R.string.user_code_sended);
        }
    }

    private void startCountdown() {
        // Starting at 59 lets the ticks show 59 down to 0, sixty values in all.
        remainingSeconds = countdownSeconds-1;
        scheduleTick();
    }

    final void tickCountdown() {
        // Shows the current value, then decrements. The tick that shows 0 leaves -1, and
        // scheduleTick then restores the button.
        getCodeButton.setText(formatSeconds(remainingSeconds));

        remainingSeconds--;

        scheduleTick();
    }

    private boolean isCountingDown() {
        return remainingSeconds >= 0;
    }

    private void scheduleTick() {
        if (remainingSeconds >= 0) {
            // Posts one message per second while time remains.
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        } else {
            resetCodeButton();
        }
    }

    /**
     * Runs when the countdown ends, making the button clickable again after onCodeRequested
     * disabled it.
     */
    private void resetCodeButton() {
        getCodeButton.setText(R.string.user_get_verify_code);
        getCodeButton.setClickable(true);
    }

    private String formatSeconds(int seconds) {
        return seconds + "";
    }

    private void cancelCountdown() {
        handler.removeMessages(MSG_COUNTDOWN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    @Override
    public void onBindSuccess() {
        if (!isFinishing()) {
            EventBus.getDefault().post(new LoginEvent());
            finish();
        }
    }

}
