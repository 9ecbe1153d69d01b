/*
 * Backs the search screen. Hot tags come from TagApi asynchronously and arrive in onSuccess.
 * History is read and written synchronously through ItemDao and pushed straight to the SearchView.
 * A failed tag request only shows a toast.
 */
package com.zenviro.app.module.search.presenter;

import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.TagApi;
import com.zenviro.app.data.bean.SearchHistory;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ItemDao;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.search.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的presenter
 */

public class SearchPresenter implements ResponseCallback {

    private SearchView view;

    private TagApi hotTagModel;

    private ItemDao historyStore;

    public SearchPresenter(SearchView view) {
        this.view = view;
        hotTagModel = new TagApi();
        // 历史的存储对象
        historyStore = new ItemDao(TMHApplication.getInstance());
    }

    /**
     * 加载热门的标签
     */
    public void loadHotTags() {
        hotTagModel.loadHotTags(this);
    }

    /**
     * 加载搜索历史搜索
     */
    public void loadHistory() {
        // Reads the whole stored history each time; the view replaces its list with this result.
        List<SearchHistory> list = historyStore.findAll();
        view.showHistory(list);
    }

    /**
     * 清空历史
     */
    public void clearHistory() {
        historyStore.clear();
        view.onHistoryCleared();
    }

    /**
     * 从历史中删除某个
     */
    public void removeHistory(SearchHistory obj) {
        // Deletes by the keyword; the view is then told to drop the same object from its list.
        historyStore.deleteById(obj.getKeyword());
        view.onHistoryRemoved(obj);
    }

    @Override
    public void onSuccess(boolean isChanged, ApiResponse response) {
        // Only tag responses arrive here, because loadHotTags is the only request this presenter
        // sends.
        ArrayList<Tag> tags = ModelParser.parseTags(response);
        view.showHotTags(tags);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String msg) {
        view.showToast(msg);
    }

}
