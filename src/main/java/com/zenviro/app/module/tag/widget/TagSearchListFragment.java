/*
 * Shows a paged, refreshable list of tags that match a search key, fetched through
 * TagListPresenter. The key arrives as a fragment argument and can later be changed with
 * setSearchKey. An empty key hides and empties the list; any other key restarts loading at page
 * one. Item clicks go through TagSearchClickListener, which prefers the optional select listener
 * over navigation. Selected tag names arrive through SearchTagsEvent on the main thread and are
 * copied into selectedTags, the list handed to the adapter.
 */
package com.zenviro.app.module.tag.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.module.tag.TagRecyclerAdapter;
import com.zenviro.app.module.tag.presenter.TagListPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class TagSearchListFragment extends BaseRefreshListFragment {

    private TagListPresenter presenter;
    private String searchKey;
    /**
     * One instance is kept for the fragment's life, because the event handler clears and refills
     * it rather than replacing it.
     */
    private List<String> selectedTags = new ArrayList<>();

    public static TagSearchListFragment newInstance(String searchKey) {
        TagSearchListFragment fragment = new TagSearchListFragment();
        Bundle args = new Bundle();
        args.putString("search_key", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so create this fragment through newInstance. A
        // null or empty key simply skips the first load below.
        searchKey = getArguments().getString("search_key");
        presenter = new TagListPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With an empty key, as TagSelectActivity passes, no request is made until setSearchKey
        // supplies text.
        if (!TextUtils.isEmpty(searchKey)) {
            refresh();
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    OnTagSelectListener listener;

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadData(boolean refresh, int page) {
        // Each page request uses whatever searchKey is current at the time, so a key change
        // affects every later page.
        presenter.searchTags(searchKey, refresh, page);
    }

    public void setSearchKey(String key) {
        searchKey = key;
        // An empty key hides both views and drops the old results, so stale matches from the
        // previous key are not shown.
        if (TextUtils.isEmpty(key)) {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            items.clear();
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // page is reset to 1 before the refresh load so that later load-more requests continue
            // from the new first page.
            page = 1;
            loadData(true, 1);
        }
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        TagRecyclerAdapter adapter = new TagRecyclerAdapter(getActivity().getApplicationContext(), items);
        adapter.setSelectedTags(selectedTags);
        adapter.setHost(new TagSearchClickListener(this));
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SearchTagsEvent event) {
        // Clearing first means an event with a null list leaves no tags selected. The posted list
        // is TagSelectActivity's live tags list, so copying it keeps later changes there from
        // leaking in unseen.
        selectedTags.clear();
        List<String> selTags = event.tags;
        if (selTags != null) {
            selectedTags.addAll(selTags);
        }
    }

    /**
     * Carries the currently selected tag names from the select screen to the search list. The
     * receiver copies the names rather than keeping this list.
     */
    public static class SearchTagsEvent {
        List<String> tags;

        public SearchTagsEvent(List<String> tags) {
            this.tags = tags;
        }
    }

    public interface OnTagSelectListener {
        void onTagSelected(Tag tag);
    }
}
