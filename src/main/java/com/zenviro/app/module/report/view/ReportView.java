/*
 * View contract shared by the report and feedback screens; it adds a submit-success callback to
 * RefreshView.
 */
package com.zenviro.app.module.report.view;

import com.zenviro.app.base.RefreshView;

/**
 * 举报和反馈的视图
 */

public interface ReportView extends RefreshView {
    public void onSubmitSuccess();
}
