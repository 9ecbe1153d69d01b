/*
 * Second step of sign-up. It shows where a code was sent, collects the code across four fields and
 * submits it, together with the User from the previous step, to RegisterCodePresenter. The User
 * arrives through the fragment arguments and also supplies the contact shown in the notice and
 * used for resends. A resend is allowed only while no countdown runs. When the presenter confirms
 * a sent code, the resend link is swapped for a countdown text driven by delayed messages on
 * SendCodeHandler, and the link comes back when the countdown reaches the end.
 */
package com.zenviro.app.module.user.widget.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.module.user.presenter.RegisterCodePresenter;
import com.zenviro.app.module.user.view.RegisterCodeView;

/**
 * 注册的时候，发送验证码
 */
public class SendCodeFragment extends BaseFragment implements View.OnClickListener, RegisterCodeView {
    /**
     * Has the same value as in ResetPwdFragment, but each fragment posts to and clears only its
     * own handler instance.
     */
    protected static final int countdownMessage = 101;

    /**
     * Indexes 0 to 3 name the four digit fields in screen order, and focusNextDigit maps each
     * index to the field after it.
     */
    private static final int firstIndex = 0;
    private static final int secondIndex = 1;
    private static final int thirdIndex = 2;
    private static final int fourthIndex = 3;
    private RegisterCodePresenter presenter;

    private TextView noticeView;
    private TextView resendView;
    private TextView resendTimeNoticeView;
    private EditText digit1Edit;
    private EditText digit2Edit;
    private EditText digit3Edit;
    private EditText digit4Edit;
    private Button finishButton;
    private User user;
    private final int countdownTotal = 60;
    /**
     * A value of -1 means idle. A value of 0 or more means a tick is pending, which blocks
     * resendCode.
     */
    private int countdown = -1;
    Handler handler = new SendCodeHandler(this);

    public SendCodeFragment() {
    }

    public static SendCodeFragment newInstance(User user) {
        SendCodeFragment fragment = new SendCodeFragment();

        Bundle args = new Bundle();
        args.putParcelable("user", user);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegisterCodePresenter(this);
        // user must be non-null, because getContactInfo dereferences it while initViews runs.
        user = getArguments().getParcelable("user");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_user_sendcode;
    }

    @Override
    protected void initViews(View v) {
        noticeView = (TextView) v.findViewById(R.id.send_sms_code_notice_tv);
        resendTimeNoticeView = (TextView) v.findViewById(R.id.resend_time_notice_tv);
        resendView = (TextView) v.findViewById(R.id.resend_code_tv);
        digit1Edit = (EditText) v.findViewById(R.id.first_number_tv);
        digit2Edit = (EditText) v.findViewById(R.id.second_number_tv);
        digit3Edit = (EditText) v.findViewById(R.id.third_number_tv);
        digit4Edit = (EditText) v.findViewById(R.id.forth_number_tv);
        finishButton = (Button) v.findViewById(R.id.finish_register_btn);

        // The notice shows the contact chosen by getContactInfo, so the User must already hold a
        // mail or a phone.
        noticeView.setText(getString(R.string.user_notice_sended_verify_code, getContactInfo()));

        finishButton.setOnClickListener(this);
        resendView.setOnClickListener(this);

        // Each watcher carries its field's index, so one class can move focus to the right next
        // field.
        digit1Edit.addTextChangedListener(new DigitTextWatcher(SendCodeFragment.firstIndex));
        digit2Edit.addTextChangedListener(new DigitTextWatcher(SendCodeFragment.secondIndex));
        digit3Edit.addTextChangedListener(new DigitTextWatcher(SendCodeFragment.thirdIndex));
        digit4Edit.addTextChangedListener(new DigitTextWatcher(SendCodeFragment.fourthIndex));

    }

    private String getContactInfo() {
        String email = user.getEmail();
        // Prefers the mail and falls back to the phone, matching how
        // RegisterFragment filled them.
        return TextUtils.isEmpty(email) ? user.getPhone() : email;
    }

    @Override
    public void onCodeSent() {
        if (!isViewDestroyed()) {
            resendView.setVisibility(View.GONE);
            resendTimeNoticeView.setVisibility(View.VISIBLE);
            // The countdown starts only once the presenter reports that the code was sent, not
            // when the link is clicked.
            startCountdown();
        }
    }


    @Override
    public void onVerifyFinished() {
        if (!isViewDestroyed()) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_register_btn:
                // getCode may be shorter than four characters when fields are empty, and it is
                // submitted as it is.
                presenter.register(user, getCode());
                break;

            case R.id.resend_code_tv:
                resendCode();
                break;
        }
    }

    private void resendCode() {
        // Ignored while a countdown is pending, so only one resend can be requested per round. The
        // link is also hidden during that time.
        if (!isCountingDown()) {
            presenter.resendCode(getContactInfo(), user.getNickname());
        }
    }

    /**
     * Starts at 59, and the first tick comes one second later. Until then the text shows what it
     * already held, which after an earlier round is the formatted 60.
     */
    private void startCountdown() {
        countdown = countdownTotal - 1;

        scheduleTick();
    }

    /**
     * Shows 59 down to 0. The tick that shows 0 lowers countdown to -1, and the resend link
     * returns at once.
     */
    final void updateCountdown() {
        resendTimeNoticeView.setText(formatCountdown(countdown));
        countdown--;

        scheduleTick();
    }

    private boolean isCountingDown() {
        return countdown >= 0;
    }

    private void scheduleTick() {
        if (countdown >= 0) {
            handler.sendEmptyMessageDelayed(countdownMessage, 1000);

        } else {
            showResendButton();
        }
    }

    /**
     * Sets the text to the full 60 before hiding it, so the first second of the next round shows
     * 60.
     */
    private void showResendButton() {
        resendTimeNoticeView.setText(formatCountdown(countdownTotal));
        resendTimeNoticeView.setVisibility(View.GONE);
        resendView.setVisibility(View.VISIBLE);
    }

    private String formatCountdown(int countdown) {
        return getString(R.string.user_resend_countdown, countdown);
    }

    /**
     * Clearing pending messages on destroy keeps ticks from updating views or posting further
     * messages.
     */
    private void cancelCountdown() {
        handler.removeMessages(countdownMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    /**
     * Joins the fields in screen order. For fields holding 1, 2, nothing and 4, the code is "124".
     */
    private String getCode() {
        return digit1Edit.getText().toString() +
                digit2Edit.getText().toString() +
                digit3Edit.getText().toString() +
                digit4Edit.getText().toString();
    }

    /**
     * The fourth index has no next field, so edits there leave focus where it is. Any unknown
     * index does nothing either.
     */
    protected void focusNextDigit(int position) {
        if (position == firstIndex) {
            digit2Edit.requestFocus();

        } else if (position == secondIndex) {
            digit3Edit.requestFocus();

        } else if (position == thirdIndex) {
            digit4Edit.requestFocus();
        }
    }

    class DigitTextWatcher implements TextWatcher {
        private int position;

        public DigitTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged fires for every edit, deletions included, so clearing a digit also
            // moves focus forward.
            focusNextDigit(position);
        }
    }

}
