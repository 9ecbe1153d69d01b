/*
 * Requests pages of topic answers from MemberApi and acts as the request callback itself through
 * BasePresenter. Each response list is turned into TopicAnswer items by a new AnswerParser inside
 * parseResponse.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

/**
 * Paged list backed by getMyTopicAnswerList; refresh is passed through unchanged.
 */
public class AnswerListPresenter extends BasePresenter {

    private MemberApi repository;

    public AnswerListPresenter(BaseListView view) {
        super(view);
        this.repository = new MemberApi();
    }

    public void loadAnswers(boolean refresh, int page) {
        // The page is recorded before the request starts, so it is already set when the response
        // arrives.
        setPage(page);
        repository.getMyTopicAnswerList(refresh, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse resp) {
        // A new parser is built for each response, and every item it returns carries the session
        // user as author.
        return new AnswerParser(this).parseList(resp.getList());
    }
}
