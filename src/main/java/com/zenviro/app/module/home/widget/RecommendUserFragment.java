/*
 * Shows the recommended-user list with UserAdapter. It loads through a RecommendUserPresenter
 * created on first use and sends row clicks to RecommendUserClickListener.
 */
package com.zenviro.app.module.home.widget;

import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.home.presenter.RecommendUserPresenter;
import com.zenviro.app.module.user.UserAdapter;

/**
 * @des 推荐用户列表数据展示
 */
public class RecommendUserFragment extends BaseRefreshListFragment {


    private RecommendUserPresenter presenter;

    @Override
    public void loadData(boolean showloading, int page) {
        if (presenter == null) {
            presenter = new RecommendUserPresenter(this);
        }
        // The page is passed on, and the presenter stores it with setPage before it requests.
        presenter.load(showloading, page);
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        UserAdapter adapter = new UserAdapter(getActivity(), items);
        adapter.setHost(new RecommendUserClickListener(this));
        return adapter;
    }


}
