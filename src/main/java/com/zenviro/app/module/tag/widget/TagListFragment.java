/*
 * Swipe list of the user's followed or shielded tags, selected by the type argument. Loading goes
 * through TagListPresenter. A row action unfollows or unshields the tag at that row, and the
 * presenter's callback reports back through onTagRemoved to drop the row.
 */
package com.zenviro.app.module.tag.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.BaseAdapter;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.base.BaseSwipeListFragment;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.module.tag.TagActionAdapter;
import com.zenviro.app.module.tag.presenter.TagListPresenter;
import com.zenviro.app.module.tag.view.TagListView;

public class TagListFragment extends BaseSwipeListFragment implements TagListView {

    /**
     * These values select the list in loadData and the action in onTagAction.
     */
    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_SHIELD = 2;
    public static final String KEY_TYPE = "type";
    private int type;
    private TagListPresenter presenter;

    public static TagListFragment newInstance(int type) {
        TagListFragment fragment = new TagListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A type other than TYPE_FOLLOW or TYPE_SHIELD matches no case in loadData or onTagAction,
        // so nothing loads and row actions do nothing.
        type = getArguments().getInt(KEY_TYPE);
        presenter = new TagListPresenter(this);
    }

    @Override
    public void loadData(boolean refresh, int page) {

        switch (type) {
            case TYPE_FOLLOW:
                presenter.loadFollowedTags(refresh, page);
                break;
            case TYPE_SHIELD:
                presenter.loadShieldedTags(refresh, page);
                break;
        }
    }


    @Override
    protected BaseAdapter createAdapter() {
        TagActionAdapter adapter = new TagActionAdapter(getActivity(), items);

        adapter.setOnTagActionListener(new TagActionClickListener(this));

        return adapter;
    }
     /**
      * The position goes out with the request and comes back in onTagRemoved, where the row at
      * that position is removed.
      */
     final void onTagAction(int position) {
        // Position must index items, the same list the callback later removes from.
        Tag tag = (Tag) items.get(position);

        switch (type) {
            case TYPE_FOLLOW:
                presenter.unfollowTag(tag.getId(), position);
                break;
            case TYPE_SHIELD:
                presenter.unshieldTag(tag.getId(), position);
                break;
        }
    }

    @Override
    protected ItemClickListener createItemListener() {
        // Taps on a whole row go to TagListTagClickListener, separate from the row action button.
        return new TagListTagClickListener(this);
    }

    @Override
    public void onTagRemoved(int position) {
        // A removal that arrives during a refresh is dropped, because the position may no longer
        // point at the same row in the list being reloaded.
        if (!isRefreshing()) {
            removeItem(position);
        }
    }
}
