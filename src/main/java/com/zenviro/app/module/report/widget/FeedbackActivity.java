/*
 * Feedback screen. The title bar's right send button reads the text box and hands its text to
 * FeedbackPresenter, which calls onSubmitSuccess back when the request succeeds.
 */
package com.zenviro.app.module.report.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.module.report.presenter.FeedbackPresenter;
import com.zenviro.app.module.report.view.ReportView;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.ViewHelper;

/**
 * 反馈界面
 */

public class FeedbackActivity extends BaseActivity implements
        View.OnClickListener, ReportView {

    private EditText contentEdit;

    private FeedbackPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new FeedbackPresenter(this);
        // 设置顶部栏
        setTitleText(R.string.setting_feedback);
        setRightButton(R.string.base_send, this);
        contentEdit = (EditText) findViewById(R.id.edittext);
        ViewHelper.bindTextWatcher(contentEdit, 200);
    }

    /**
     * The activity is registered only as the right button's listener, so every click here means
     * send; empty text is ignored by the presenter.
     */
    @Override
    public void onClick(View v) {
        String content = contentEdit.getText().toString();
        presenter.submitFeedback(content);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onSubmitSuccess() {
        // Skips the toast and finish when the screen is already finishing, for example if the
        // result arrives after the user has left.
        if (!this.isFinishing()) {
            UiUtils.showToast(this, R.string.base_operate_success);
            finish();
        }
    }
}
