/*
 * Callbacks that SearchPresenter uses to push hot tags and history changes to the search screen;
 * the toast calls come through RefreshView.
 */
package com.zenviro.app.module.search.view;

import com.zenviro.app.base.RefreshView;
import com.zenviro.app.data.bean.SearchHistory;
import com.zenviro.app.data.bean.Tag;

import java.util.List;

public interface SearchView extends RefreshView {
    /**
     * 显示热门的Tag
     *
     * @param tags
     */
    public void showHotTags(List<Tag> tags);

    /**
     * 显示历史搜索
     *
     * @param history
     */
    public void showHistory(List<SearchHistory> history);

    /**
     * 清空历史后
     */
    public void onHistoryCleared();

    /**
     * 删除某个历史后
     *
     * @param obj
     */
    public void onHistoryRemoved(SearchHistory obj);
}
