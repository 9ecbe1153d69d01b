/*
 * Shows the home recommendation sections as a refreshable list. It loads through a lazily created
 * RecommendPresenter and routes section clicks to RecommendMoreClickListener.
 */
package com.zenviro.app.module.home.widget;

import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.home.RecommendAdapter;
import com.zenviro.app.module.home.presenter.RecommendPresenter;

/**
 * @des 推荐列表数据展示
 */
public class RecommendFragment extends BaseRefreshListFragment {

    private RecommendPresenter presenter;

    @Override
    public void loadData(boolean showloading, int page) {
        // Created on first load rather than in onCreate; the page argument is dropped because the
        // recommendation load takes none.
        if (presenter == null) {
            presenter = new RecommendPresenter(this);
        }
        presenter.load(showloading);
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        RecommendAdapter adapter = new RecommendAdapter(getActivity(), items);
        adapter.setHost(new RecommendMoreClickListener(this));
        return adapter;
    }
}
