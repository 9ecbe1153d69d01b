package com.zenviro.app.module.message.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.message.CommentAdapter;
import com.zenviro.app.module.message.presenter.CommentListPresenter;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.decoration.ListSpacingItemDecoration;

public class MessageCommentFragment extends BaseRefreshListFragment {

    private CommentListPresenter presenter;

    @Override
    public void loadData(boolean refresh, int page) {
        if (presenter == null) {
            presenter = new CommentListPresenter(this);
        }
        presenter.loadPage(refresh, page);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int offset = (int) UiUtils.dpToPx(getResources(), 10.0F);
        return new ListSpacingItemDecoration(offset);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        CommentAdapter adapter = new CommentAdapter(getActivity(), items);
        adapter.setHost(new CommentClickListener(this));
        return adapter;
    }
}
