package com.zenviro.app.module.tag.widget;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.tag.TagRecyclerAdapter;
import com.zenviro.app.module.tag.presenter.TagListPresenter;

/**
 * Paged list of all hot tags, loaded through TagListPresenter.loadAllHotTags and shown with
 * TagRecyclerAdapter, whose clicks go to TagRecommendClickListener.
 */
public class TagRecommendListFragment extends BaseRefreshListFragment {

    private TagListPresenter presenter;

    @Override
    public void loadData(boolean refresh, int page) {

        // Created on the first load and reused for every later page.
        if (presenter == null) {
            presenter = new TagListPresenter(this);
        }

        presenter.loadAllHotTags(refresh, page);
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        // The container and the list both get bg_color, so the same background shows behind and
        // between the items.
        contentLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        TagRecyclerAdapter adapter = new TagRecyclerAdapter(getActivity().getApplicationContext(), items);
        adapter.setHost(new TagRecommendClickListener(this));
        return adapter;
    }
}
