/*
 * Handles the reply to a topic answer delete sent by TopicAnswerPresenter. Success refreshes and
 * broadcasts the topic's counts, then hides loading and calls the view's onFinished. An error
 * hides loading and shows the message.
 */
package com.zenviro.app.module.topic.presenter;

import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonUtils;
import com.zenviro.app.util.Navigator;

import org.json.JSONObject;

class AnswerDeleteCallback implements ResponseCallback {
    final TopicAnswerPresenter presenter;
    final Topic topic;

    AnswerDeleteCallback(TopicAnswerPresenter presenter, Topic topic) {
        this.presenter = presenter;
        this.topic = topic;
    }

    @Override
    public void onSuccess(boolean cache, ApiResponse response) {
        // topic is null when the caller has none. The count update and broadcast are then skipped,
        // but the view is still finished.
        if (topic != null) {
            // The reply's info carries a nested "topic" object that holds the topic's counts after
            // the delete.
            JSONObject info = JsonUtils.optJSONObject(response.getInfo(), "topic");
            topic.setCount(ModelParser.parseCount(info));
            Navigator.notifyWorksChanged(topic);
        }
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
