/*
 * Sends feedback text through FeedbackApi and reports the outcome to a ReportView. submitFeedback
 * shows loading before the request, and both onSuccess and onError hide it again.
 */
package com.zenviro.app.module.report.presenter;

import android.text.TextUtils;

import com.zenviro.app.data.api.FeedbackApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.module.report.view.ReportView;

public class FeedbackPresenter implements ResponseCallback {

    private ReportView view;

    private FeedbackApi model;

    public FeedbackPresenter(ReportView reportView) {
        this.view = reportView;
        model = new FeedbackApi();
    }

    /**
     * Null or empty content is dropped silently: no loading indicator, no request and no callback.
     */
    public void submitFeedback(String content) {
        // 反馈内容为空时不提交
        if (!TextUtils.isEmpty(content)) {
            view.showLoading();
            model.addFeedback(content, this);
        }
    }

    @Override
    public void onSuccess(boolean isChanged, ApiResponse response) {
        view.hideLoading();
        view.onSubmitSuccess();
    }

    /**
     * Left empty; loading is already cleared in onSuccess and onError.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String msg) {
        view.hideLoading();
        view.showToast(msg);
    }
}
