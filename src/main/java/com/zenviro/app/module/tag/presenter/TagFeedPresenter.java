package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

/**
 * Loads a tag's feed page by page, either newest or hottest, through BlogListApi with this
 * presenter as the callback. The page is stored with setPage before each request. Each returned
 * list is parsed with TagFeedJsonParser.
 */
public class TagFeedPresenter extends BasePresenter {

    private BlogListApi api = new BlogListApi();

    public TagFeedPresenter(BaseListView view) {
        super(view);
    }

    public void loadNewFeed(boolean refresh, int page, int tagId, int type) {
        setPage(page);
        api.getLastTagBlogs(refresh, tagId, page, type, this);
    }

    public void loadHotFeed(boolean refresh, int page, int tagId, int type) {
        setPage(page);
        api.getHotTagBlogs(refresh, tagId, page, type, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse response) {
        return new TagFeedJsonParser(this).parseList(response.getList());
    }
}
