/*
 * Lists users matching a search key, built on BaseRefreshListFragment's refresh handling. The key
 * arrives through the "search_key" argument or later through search. loadData sends the key and
 * page number to UserListPresenter. Load-more is turned off, and the first load runs only when the
 * initial key is non-empty.
 */
package com.zenviro.app.module.user.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.user.UserAdapter;
import com.zenviro.app.module.user.presenter.UserListPresenter;

public class UserSearchListFragment extends BaseRefreshListFragment {

    private UserListPresenter presenter;

    private String searchKey;

    /**
     * Storing the key in the arguments lets it be read again when the fragment is recreated.
     */
    public static UserSearchListFragment newInstance(String searchKey) {
        UserSearchListFragment fragment = new UserSearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchKey = getArguments().getString("search_key");

        presenter = new UserListPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!TextUtils.isEmpty(searchKey)) {
            refresh();
        }
    }

    @Override
    protected boolean isAutoLoad() {
        // The first load is started above, and only for a non-empty key.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    public void search(String key) {
        searchKey = key;
        // Shows the list containers, then reloads with the new key.
        refreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        refresh();
    }

    @Override
    public void loadData(boolean isLoadMore, int page) {
        presenter.loadUsers(searchKey, page);
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        // Built on the application context; taps on users go to UserSearchClickListener.
        UserAdapter adapter = new UserAdapter(getActivity()
                .getApplicationContext(), items);
        adapter.setHost(new UserSearchClickListener(this));
        return adapter;
    }

}
