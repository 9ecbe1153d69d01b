/*
 * Shows one recommendation category's items in a two-column grid. newInstance stores the category
 * type in the arguments, onCreate copies it into the type field, and loadData passes it to a
 * lazily created RecommendWorksPresenter. That presenter uses the type both to choose the request
 * and to find the array in the response. Clicks open the detail page through
 * RecommendWorkClickListener.
 */
package com.zenviro.app.module.home.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.home.presenter.RecommendWorksPresenter;
import com.zenviro.app.module.works.WorksAdapter;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.decoration.GridSpacingItemDecoration;

/**
 * @des 推荐作品数据展示
 */
public class RecommendWorksFragment extends BaseRefreshListFragment {

    private RecommendWorksPresenter presenter;

    /**
     * Filled from the arguments in onCreate; loadData relies on it being set by then.
     */
    private String type;

    /**
     * The type goes in the arguments bundle, which the system keeps when it recreates the
     * fragment, unlike a constructor parameter.
     */
    public static RecommendWorksFragment newInstance(String type) {
        RecommendWorksFragment fragment = new RecommendWorksFragment();
        //set argument
        Bundle bundle = new Bundle();
        bundle.putString(RecommendWorksActivity.TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int spacing = (int) UiUtils.dpToPx(getResources(), 10.0F);
        return new GridSpacingItemDecoration(spacing);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public void loadData(boolean showloading, int page) {
        if (presenter == null) {
            presenter = new RecommendWorksPresenter(this);
        }
        // The page is stored by the presenter, but the request itself is chosen by the type alone.
        presenter.load(showloading, page, type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString(RecommendWorksActivity.TYPE_KEY);
    }


    @Override
    protected EmptyStateAdapter createAdapter() {
        WorksAdapter adapter = new WorksAdapter(getActivity(), items);
        adapter.setHost(new RecommendWorkClickListener(this));
        return adapter;
    }


}
