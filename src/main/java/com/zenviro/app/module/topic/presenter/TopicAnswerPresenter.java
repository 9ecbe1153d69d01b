package com.zenviro.app.module.topic.presenter;

import com.zenviro.app.data.api.TopicAnswerApi;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.topic.view.TopicAnswerView;

/**
 * Presenter for one topic answer. It is its own callback for loading. Deletes go through
 * AnswerDeleteCallback, so a delete reply never reaches onSuccess here, which would parse it as an
 * answer.
 */
public class TopicAnswerPresenter implements ResponseCallback {

    TopicAnswerView view;

    private TopicAnswerApi repository;

    public TopicAnswerPresenter(TopicAnswerView view) {
        this.view = view;
        this.repository = new TopicAnswerApi();
    }

    /**
     * Shows the empty state first; the parsed answer arrives later in onSuccess.
     */
    public void loadAnswer(int answerId) {
        view.showLoading();
        repository.loadTopicAnswerDetail(answerId, this);
    }

    /**
     * topic may be null; AnswerDeleteCallback then skips updating and broadcasting its counts.
     */
    public void deleteAnswer(Topic topic, int answerId) {
        view.showLoading();
        repository.deleteTopicAnswer(answerId, new AnswerDeleteCallback(this, topic));
    }

    @Override
    public void onSuccess(boolean cache, ApiResponse response) {
        TopicAnswer answer = ModelParser.parseTopicAnswer(response.getInfo());
        view.showAnswer(answer);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    @Override
    public void onError(int code, String msg) {
        view.showToast(msg);
    }
}
