package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.TagApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;

import java.util.ArrayList;

/**
 * Presenter for tag lists and per-row tag actions; which list loads depends on the method called.
 */
public class TagListPresenter extends BasePresenter {

    private TagApi api = new TagApi();

    public TagListPresenter(BaseListView view) {
        super(view);
    }

    /**
     * 搜索话题
     */
    public void searchTags(String keyword, boolean refresh, int page) {
        // searchTags takes a refresh flag but does not pass it on to the api.
        setPage(page);
        api.searchTags(keyword, page, this);
    }

    public void loadFollowedTags(boolean refresh, int page) {
        setPage(page);
        api.loadSubscribedTags(refresh, page, this);
    }

    /**
     * 解析标签
     */
    @Override
    public ArrayList parseResponse(ApiResponse response) {
        return ModelParser.parseTags(response);
    }

    /**
     * The row position is carried in the callback so that row can be updated.
     */
    public void unfollowTag(int tagId, int position) {
        // showLoading is called before the request goes out; the callback calls hideLoading when the
        // request completes.
        this.view.showLoading();
        this.api.unsubscribeTag(tagId, createCallback(position));
    }

    public void loadShieldedTags(boolean refresh, int page) {
        setPage(page);
        api.loadShieldedTags(refresh, page, this);
    }

    /**
     * 取消屏蔽一个分类
     */
    public void unshieldTag(int tagId, int position) {
        // Same pattern as unfollowTag, but for unshielding.
        this.view.showLoading();
        this.api.unshieldTag(tagId, createCallback(position));
    }

    public void loadAllHotTags(boolean refresh, int page) {
        setPage(page);
        api.loadAllHotTags(refresh, page, this);
    }

    /**
     * One callback per action so each remembers its own row position.
     */
    private ResponseCallback createCallback(int position) {
        return new TagListCallback(this, position);
    }

}
