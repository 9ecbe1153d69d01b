/*
 * Loads the user's collected works page by page through MyCollectListPresenter and shows them in a
 * CollectedAdapter on a bg_color background. loadData forwards the refresh flag and page number,
 * and row clicks go through MyCollectItemListener to the inherited onItemClick.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.home.widget.FollowListFragment;
import com.zenviro.app.module.user.CollectedAdapter;
import com.zenviro.app.module.user.presenter.MyCollectListPresenter;

/**
 * This fragment reuses the FollowListFragment list with no header or footer, and fills it through
 * MyCollectListPresenter. Its rows are WorksRecordItem objects, as MyCollectItemListener casts
 * them.
 */
public class MyCollectListFragment extends FollowListFragment {
    private MyCollectListPresenter presenter;

    @Override
    public void loadData(boolean isRefresh, int page) {
        // Created on the first load and reused after that, so every page and refresh goes through
        // one presenter.
        if (presenter == null) {
            presenter = new MyCollectListPresenter(this);
        }
        presenter.loadCollects(isRefresh, page);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    @Override
    protected void onInitHeader() {

    }

    @Override
    protected void onInitFooter() {

    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        CollectedAdapter adapter = new CollectedAdapter(getActivity(), items);
        // Clicks reach MyCollectItemListener, which picks the row's works before opening it.
        adapter.setHost(new MyCollectItemListener(this));
        return adapter;
    }


}
