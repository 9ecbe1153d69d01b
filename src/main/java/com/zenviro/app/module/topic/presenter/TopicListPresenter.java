package com.zenviro.app.module.topic.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

public class TopicListPresenter extends BasePresenter {
    private BlogListApi repository;

    public TopicListPresenter(BaseListView view) {
        super(view);
        repository = new BlogListApi();
    }

    /**
     * The page is set before the request, as in the answer list. The argument order to
     * getTopicBlogs is isLatest, refresh, page.
     */
    public void loadTopics(boolean refresh, int page, boolean isLatest) {
        setPage(page);
        repository.getTopicBlogs(isLatest, refresh, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse response) {
        return new TopicParser(this).parseList(response.getList());
    }
}
