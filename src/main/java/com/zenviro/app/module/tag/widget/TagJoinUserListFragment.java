/*
 * Paged list of a tag's members. The id from the arguments goes to TagMembersPresenter on each
 * load, and rows are shown with UserAdapter, whose clicks go to TagJoinUserClickListener.
 */
package com.zenviro.app.module.tag.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.tag.presenter.TagMembersPresenter;
import com.zenviro.app.module.user.UserAdapter;

public class TagJoinUserListFragment extends BaseRefreshListFragment {

    private TagMembersPresenter memberPresenter;
    private int tagId;

    public static TagJoinUserListFragment newInstance(int id) {
        TagJoinUserListFragment fragment = new TagJoinUserListFragment();
        Bundle bundle = new Bundle();
        // Stored under "id", the key that onCreate reads back.
        bundle.putInt("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagId = getArguments().getInt("id");

    }

    @Override
    public void loadData(boolean refresh, int page) {

        // Created on the first load and reused for every later page and refresh.
        if (memberPresenter == null) {
            memberPresenter = new TagMembersPresenter(this);
        }

        memberPresenter.loadMembers(tagId, refresh, page);
    }

     @Override
    protected EmptyStateAdapter createAdapter() {
        // The adapter gets the application context, not the activity.
        UserAdapter adapter = new UserAdapter(getActivity().getApplicationContext(),items);

        adapter.setHost(new TagJoinUserClickListener(this));

        return adapter;
    }
}
