/*
 * Sends new and edited topic answers through TopicAnswerApi and reports back to a
 * TopicAnswerEditView. A new answer uses this presenter as its callback, so onSuccess rebuilds and
 * broadcasts the topic's counts before passing the created answer to showAnswer. An edit uses
 * TopicAnswerEditCallback instead, which only finishes the view. In both cases empty text sends
 * nothing and shows no loading, and the image URLs extracted from the answer's HTML are sent with
 * it.
 */
package com.zenviro.app.module.topic.presenter;

import android.text.TextUtils;

import com.zenviro.app.data.api.TopicAnswerApi;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.topic.view.TopicAnswerEditView;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.JsonUtils;
import com.zenviro.app.util.Navigator;

import org.json.JSONObject;

/**
 * Presenter to manage topic answer save operation.
 */
public class TopicAnswerEditPresenter implements ResponseCallback {

    TopicAnswerEditView view;

    private TopicAnswerApi repository;
    /**
     * Topic of the last saveAnswer call. onSuccess reads it to identify which topic's counts
     * changed.
     */
    private int topicId;

    public TopicAnswerEditPresenter(TopicAnswerEditView view) {
        this.view = view;
        this.repository = new TopicAnswerApi();
    }

    public void saveAnswer(int topicId, String answer) {
        if (!TextUtils.isEmpty(answer)) {
            this.topicId = topicId;
            view.showLoading();
            repository.addTopicAnswer(topicId, answer,
                    ImageLoader.extractImageUrls(answer), this);
        }
    }

    public void updateAnswer(int answerId, String answer) {
        if (!TextUtils.isEmpty(answer)) {
            view.showLoading();
            repository.updateTopicAnswer(answerId, answer,
                    ImageLoader.extractImageUrls(answer),
                    new TopicAnswerEditCallback(this));
        }
    }

    @Override
    public void onSuccess(boolean cache, ApiResponse response) {
        Topic topic = new Topic();
        topic.setWorksId(topicId);
        // The reply's info holds the created answer plus a nested "topic" object with updated
        // counts. Only the id and counts are filled, so the broadcast Topic is partial.
        JSONObject info = JsonUtils.optJSONObject(response.getInfo(), "topic");
        topic.setCount(ModelParser.parseCount(info));
        Navigator.notifyWorksChanged(topic);

        TopicAnswer answer = ModelParser.parseTopicAnswer(response.getInfo());

        view.hideLoading();
        view.showAnswer(answer);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String msg) {
        view.hideLoading();
        view.showToast(msg);
    }
}
