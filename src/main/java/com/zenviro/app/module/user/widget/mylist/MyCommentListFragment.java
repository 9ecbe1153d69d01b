/*
 * Reuses the FollowListFragment list with empty header and footer hooks. It fills the list through
 * MyCommentListPresenter, shows the rows in a CommentAdapter on a bg_color background, and opens a
 * row's works through MyCommentItemListener.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.home.widget.FollowListFragment;
import com.zenviro.app.module.user.CommentAdapter;
import com.zenviro.app.module.user.presenter.MyCommentListPresenter;

//  我评论过的 创意列表
public class MyCommentListFragment extends FollowListFragment {

    private MyCommentListPresenter presenter;

    @Override
    public void loadData(boolean isRefresh, int page) {
        // Created on the first load and reused after that, so every page goes through one
        // presenter.
        if (presenter == null) {
            presenter = new MyCommentListPresenter(this);
        }
        presenter.loadComments(isRefresh, page);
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
        CommentAdapter adapter = new CommentAdapter(getActivity(), items);
        adapter.setHost(new MyCommentItemListener(this));
        return adapter;
    }


}
