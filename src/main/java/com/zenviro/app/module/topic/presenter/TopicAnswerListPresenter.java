package com.zenviro.app.module.topic.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.TopicAnswerApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

public class TopicAnswerListPresenter extends BasePresenter {
    private TopicAnswerApi repository;

    public TopicAnswerListPresenter(BaseListView view) {
        super(view);
        repository = new TopicAnswerApi();
    }

    /**
     * The page is recorded before the request, so the base presenter knows which page the reply
     * belongs to. refresh comes before topicId in the call.
     */
    public void loadAnswers(int topicId, boolean refresh, int page) {
        setPage(page);
        repository.loadTopicAnswers(refresh, topicId, page, this);
    }

    /**
     * Each item of the reply list becomes a TopicAnswer.
     */
    @Override
    public ArrayList parseResponse(ApiResponse response) {
        return new AnswerParser(this).parseList(response.getList());
    }
}
