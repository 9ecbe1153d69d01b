package com.zenviro.app.module.user.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

/**
 * Paged list backed by getMyFavList; pub is passed through unchanged.
 */
public class TopicListPresenter extends BasePresenter {

    private MemberApi repository;

    public TopicListPresenter(BaseListView view) {
        super(view);
        this.repository = new MemberApi();
    }

    public void loadTopics(boolean pub, int page) {
        // The page state must be set before the request goes out.
        setPage(page);
        repository.getMyFavList(pub, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse resp) {
        // TopicParser assigns the session user to each summary.
        return new TopicParser(this).parseList(resp.getList());
    }
}
