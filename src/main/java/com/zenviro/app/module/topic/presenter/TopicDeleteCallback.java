/*
 * Handles the reply to TopicDetailPresenter.deleteTopic. Success hides loading and calls
 * onFinished, which closes TopicDetailActivity unless it is already finishing. An error hides
 * loading and shows the message.
 */
package com.zenviro.app.module.topic.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

class TopicDeleteCallback implements ResponseCallback {

    final TopicDetailPresenter presenter;

    TopicDeleteCallback(TopicDetailPresenter topicDetailPresenter) {
        presenter = topicDetailPresenter;
    }

    @Override
    public void onSuccess(boolean cache, ApiResponse response) {
        presenter.view.hideLoading();
        presenter.view.onFinished();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String msg) {
        presenter.view.hideLoading();
        presenter.view.showToast(msg);
    }
}
