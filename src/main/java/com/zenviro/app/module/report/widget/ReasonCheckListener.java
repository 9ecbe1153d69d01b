/*
 * Shows the free-text reason box only while the "other" radio button is checked, by reaching into
 * ReportActivity's package-visible otherReasonEdit field.
 */
package com.zenviro.app.module.report.widget;

import android.view.View;
import android.widget.RadioGroup;

import com.zenviro.app.R;

/**
 * 举报理由监听器
 */

class ReasonCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ReportActivity activity;

    ReasonCheckListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_other) {
            activity.otherReasonEdit.setVisibility(View.VISIBLE);
            activity.otherReasonEdit.requestFocus();
        } else {
            // Hiding the box also clears its focus, so the hidden box does not keep keyboard
            // input.
            activity.otherReasonEdit.setVisibility(View.GONE);
            activity.otherReasonEdit.clearFocus();
        }
    }
}
