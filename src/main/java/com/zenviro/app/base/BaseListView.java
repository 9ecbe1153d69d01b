package com.zenviro.app.base;

import java.util.ArrayList;

/**
 * A paged list screen: receives one page of items at a time and is told when no page follows.
 */
public interface BaseListView extends RefreshView {

    void showData(ArrayList list);

    /**
     * BasePresenter calls this before showData for the last page.
     */
    void showNoMore();
}
