/*
 * Shows the topics the user has answered in a refreshable list built on BaseRefreshListFragment.
 * It loads pages through AnswerListPresenter, draws them with TopicAdapter, and sends row clicks
 * to MyTopicAnswerItemListener.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.user.TopicAdapter;
import com.zenviro.app.module.user.presenter.AnswerListPresenter;
import com.zenviro.app.util.UiUtils;

public class MyTopicAnswerListFragment extends BaseRefreshListFragment {

    private AnswerListPresenter presenter;

    @Override
    public void loadData(boolean isRefresh, int page) {
        // Created on the first load and reused after that, so every page goes through one
        // presenter.
        if (presenter == null) {
            presenter = new AnswerListPresenter(this);
        }
        presenter.loadAnswers(isRefresh, page);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        // 10 dp is converted to pixels and truncated by the int cast. The padding is applied each
        // time the adapter is created.
        int padding = (int) UiUtils.dpToPx(getResources(), 10.0F);
        recyclerView.setPadding(0, padding, 0, 0);
        TopicAdapter adapter = new TopicAdapter(getActivity(), items);
        adapter.setHost(new MyTopicAnswerItemListener(this));
        return adapter;
    }



}
