/*
 * Loads one topic through BlogEditApi and shows it on a TopicDetailView, and also sends topic
 * deletes. Detail replies come back to this presenter's onSuccess, which shows the topic and then
 * the current user's join state. Delete replies go to TopicDeleteCallback. Only a delete shows
 * loading.
 */
package com.zenviro.app.module.topic.presenter;

import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.topic.view.TopicDetailView;
import com.zenviro.app.util.JsonUtils;

import org.json.JSONObject;

public class TopicDetailPresenter implements ResponseCallback {
    TopicDetailView view;

    private BlogEditApi repository;

    public TopicDetailPresenter(TopicDetailView view) {
        this.view = view;
        this.repository = new BlogEditApi();
    }

    public void fetchTopicDetail(int topicId) {
        repository.getTopicDetail(topicId, this);
    }

    /**
     * Sends the topic delete request. Its reply goes to TopicDeleteCallback, never to onSuccess
     * here.
     */
    public void deleteTopic(int topicId) {
        view.showLoading();
        repository.deleteTopic(topicId, new TopicDeleteCallback(this));
    }

    @Override
    public void onSuccess(boolean cache, ApiResponse response) {
        JSONObject json = response.getInfo();
        Topic topic = ModelParser.parseTopic(json);
        view.showTopic(topic);

        // answer_yn of 1 means the user has answered. A missing key counts as 0 (not answered),
        // and answer_id then also defaults to 0.
        boolean answered = JsonUtils.optInt(json, "answer_yn", 0) == 1;
        int answerId = JsonUtils.optInt(json, "answer_id", 0);
        view.showJoinState(answered, answerId);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String msg) {
        view.showToast(msg);
    }
}
