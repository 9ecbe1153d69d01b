/*
 * Report screen. The target id and report type come from the Intent, a radio group picks the
 * reason, and the send button passes all three to ReportPresenter. ReasonCheckListener toggles the
 * other-reason box, which is why otherReasonEdit is package-visible.
 */
package com.zenviro.app.module.report.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.module.report.presenter.ReportPresenter;
import com.zenviro.app.module.report.view.ReportView;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.ViewHelper;

/**
 * 举报Activity
 */

public class ReportActivity extends BaseActivity implements
        View.OnClickListener, ReportView {

    /**
     * 举报的类型
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * 举报的对象的ID
     */
    public static final String EXTRA_ID = "id";

    private ReportPresenter presenter;

    // 目标的ID
    private int targetId;
    // 举报内容的类型
    private int reportType;

    private RadioGroup reasonGroup;
    EditText otherReasonEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.act_report;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new ReportPresenter(this);
        // 解析Intent
        targetId = getIntent().getIntExtra(EXTRA_ID, 0);
        // Both extras default to 0 when they are absent.
        reportType = getIntent().getIntExtra(EXTRA_TYPE, 0);

        // 设置顶部栏
        setTitleText(R.string.report_reason);
        setRightButton(R.string.base_send, this);

        // 设置其他理由编辑框
        otherReasonEdit = (EditText) findViewById(R.id.et_abuse);
        ViewHelper.bindTextWatcher(otherReasonEdit, 200);

        reasonGroup = (RadioGroup) findViewById(R.id.radiogroup);
        reasonGroup.setOnCheckedChangeListener(new ReasonCheckListener(this));
    }


    @Override
    public void onClick(View v) {
        // The checked button's id decides where the reason text comes from.
        int id = reasonGroup.getCheckedRadioButtonId();
       String reason;
        // 获取举报的理由
        if (id == R.id.rb_other) {
            reason = otherReasonEdit.getText().toString();
            // When "other" is picked but the box is empty, the button's own label is sent instead.
            // The reason is then never empty, so the presenter's empty check does not stop the
            // report.
            if (TextUtils.isEmpty(reason)) {
                reason = ((RadioButton) findViewById(id)).getText()
                        .toString();
            }
        } else {
            reason = ((RadioButton) findViewById(id)).getText()
                    .toString();
        }

        // Success comes back to onSubmitSuccess below; an error is shown as a toast through the
        // presenter's onError.
        presenter.submitReport(reportType, targetId, reason);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onSubmitSuccess() {
        // Skips the toast and finish if the activity is already finishing.
        if (!this.isFinishing()) {
            UiUtils.showToast(ReportActivity.this, R.string.report_success);
            finish();
        }

    }
}
