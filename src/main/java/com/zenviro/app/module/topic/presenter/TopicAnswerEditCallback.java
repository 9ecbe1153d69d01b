/*
 * Handles the reply to an answer update from TopicAnswerEditPresenter.updateAnswer. Success hides
 * loading and calls onFinished, which posts the edited answer and closes the editor. An error
 * hides loading and shows the message.
 */
package com.zenviro.app.module.topic.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

class TopicAnswerEditCallback implements ResponseCallback {
    final TopicAnswerEditPresenter presenter;

    TopicAnswerEditCallback(TopicAnswerEditPresenter presenter) {
        this.presenter = presenter;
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
