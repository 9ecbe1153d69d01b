/*
 * One page of a tag's feed. It reads the tag id, the page index and the sort order from its
 * arguments, and loads pages through TagFeedPresenter, choosing the newest or hottest request by
 * isNew. A TagRefreshEvent on the main thread switches the order and reloads. The page index also
 * sets the feed type and, for index 0, a flag passed to TagWorksAdapter.
 */
package com.zenviro.app.module.tag.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.module.tag.TagWorksAdapter;
import com.zenviro.app.module.tag.presenter.TagFeedPresenter;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.decoration.ListSpacingItemDecoration;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TagFragment extends BaseRefreshListFragment {
    private int tagId;//Tag Id
    private boolean isNew;//是否是最新排列（如果是：true）
    private int type;//位置
    private TagFeedPresenter feedPresenter;

    /**
     * The values go into the arguments Bundle rather than fields, so onCreate can read them back
     * after the system recreates the fragment.
     */
    public static TagFragment newInstance(int type, int id, boolean isNew) {
        TagFragment fragment = new TagFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNew", isNew);
        bundle.putInt("tagId",id);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNew = getArguments().getBoolean("isNew");
        type = getArguments().getInt("type");
        tagId = getArguments().getInt("tagId");
        feedPresenter = new TagFeedPresenter(this);
    }

    @Override
    public void loadData(boolean refresh, int page) {
        // Page index 0 gives type -1, 1 gives 0, 2 gives 1 and 3 gives 2; the blog tab, index 2,
        // asks for type 1.
        int finalType = type - 1;
        if (isNew) {
            feedPresenter.loadNewFeed(refresh, page, tagId, finalType);
        } else {
            feedPresenter.loadHotFeed(refresh, page, tagId, finalType);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // 15dp converted to pixels for the gap between items.
        int spacing = (int) UiUtils.dpToPx(getResources(), 15f);

        return new ListSpacingItemDecoration(spacing);
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        int paddings = (int) UiUtils.dpToPx(getResources(), 15f);
        // The list gets the same 15dp as left and right padding.
        recyclerView.setPadding(paddings, 0, paddings, 0);
        // The flag type == 0 is true only for the first page.
        TagWorksAdapter adapter = new TagWorksAdapter(getActivity(), items, type == 0);
        adapter.setHost(new TagFragmentItemClickListener(this));
        return adapter;
    }



    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(TagRefreshEvent event) {
        // The event's order replaces the one from the arguments, so later pages use it too;
        // refresh then reloads the list.
        isNew = event.isNew;
        refresh();
    }

    /**
     * 事件重置
     */
    public static class TagRefreshEvent {
        /**
         * Package-visible so onEventMainThread can read it directly.
         */
        boolean isNew = false;

        public TagRefreshEvent(boolean isNew) {
            this.isNew = isNew;
        }
    }
}
