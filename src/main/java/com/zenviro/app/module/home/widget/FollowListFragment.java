/*
 * Shows the followed-works feed as a refreshable list and keeps it in step with likes, comments
 * and tip state. Page loads go through FollowPresenter, whose callbacks land here as
 * HomeFollowView methods. The tip callbacks are rebroadcast as FollowEvents for the parent
 * FollowFragment. Clicks arrive from FollowAdapter through FollowItemClickListener and branch by
 * view id. currentWorks remembers the item opened for detail or comments, so that a later
 * WorksUpdatedEvent with the same id can copy its new count into the list and redraw it.
 */
package com.zenviro.app.module.home.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.event.WorksUpdatedEvent;
import com.zenviro.app.module.works.presenter.WorksLikePresenter;
import com.zenviro.app.module.works.view.WorksLikeView;
import com.zenviro.app.module.home.FollowAdapter;
import com.zenviro.app.module.home.presenter.FollowPresenter;
import com.zenviro.app.module.home.view.HomeFollowView;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.decoration.ListSpacingItemDecoration;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @des 显示关注的作品
 */
public class FollowListFragment extends BaseRefreshListFragment
        implements WorksLikeView, HomeFollowView {

    private FollowPresenter presenter;
    private WorksLikePresenter likePresenter;
    private Works currentWorks;   // 用于刷新作品的数据被点赞和被评论之后需要更新的作品对象

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FollowPresenter(this);
        likePresenter = new WorksLikePresenter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Spacing of 10dp between rows, converted to pixels by UiUtils.
        int spacing = (int) UiUtils.dpToPx(getResources(), 10.0F);
        return new ListSpacingItemDecoration(spacing);
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh goes through reload so that currentWorks is cleared as well.
        reload();
    }

    @Override
    public void loadData(boolean showloading, int page) {
        presenter.loadPage(showloading, page);
    }

    @Override
    protected void reload() {
        // Cleared before reloading so that a later WorksUpdatedEvent cannot match an item opened
        // before the refresh.
        currentWorks = null;
        super.reload();
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        FollowAdapter adapter = new FollowAdapter(getActivity(), items);
        adapter.setHost(new FollowItemClickListener(this));
        return adapter;
    }

    public void onItemClick(View view, Works works) {
        // Branches on the id of the tapped child view; any id other than comment, like or avatar,
        // such as the row itself, opens the detail page.
        switch (view.getId()) {
            case R.id.tv_comment:
                comment(works);
                break;
            case R.id.tv_like:
                like(works);
                break;
            case R.id.iv_user_icon:
                Navigator.openUserPage(getActivity(), works.getAuthor().getUserId());
                break;
            default:
                // Only the detail and comment paths record the item; a like updates through
                // setLiked.
                currentWorks = works;
                Navigator.openDetail(getActivity(), works);
                break;
        }
    }

    // 点赞
    protected void like(Works works) {
        // The result comes back through setLiked, which redraws the whole list rather than one
        // row.
        likePresenter.toggleLike(works);
    }

    // 评论
    protected void comment(Works works) {
        currentWorks = works;
        Navigator.openComments(getActivity(), works);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(RefreshEvent event) {
        reload();
    }

    // 刷新关注列表的显示
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(WorksUpdatedEvent event) {
        // Matches by works id, so the event's Works need not be the same object as the list item;
        // only the count is copied across, and then the whole list redraws.
        if (currentWorks != null && event.works != null &&
                currentWorks.getWorksId() == event.works.getWorksId()) {
            currentWorks.setCount(event.works.getCount());
            // The adapter can still be null if the event arrives before the list is built.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setLiked(boolean liked) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoginTip(String msg) {
        FollowFragment.FollowEvent event = new FollowFragment.FollowEvent(FollowFragment.FollowEvent.TYPE_LOGIN, msg);
        EventBus.getDefault().post(event);
    }

    @Override
    public void showFollowTip(String msg) {
        FollowFragment.FollowEvent event = new FollowFragment.FollowEvent(FollowFragment.FollowEvent.TYPE_FOLLOW, msg);
        EventBus.getDefault().post(event);
    }

    @Override
    public void hideTip() {
        // The message is left empty because TYPE_EMPTY only hides the bar and never sets the text.
        FollowFragment.FollowEvent event = new FollowFragment.FollowEvent(FollowFragment.FollowEvent.TYPE_EMPTY, "");
        EventBus.getDefault().post(event);
    }

    /**
     * Posting this carries no data; the subscriber above simply reloads the list.
     */
    public static class RefreshEvent {
    }
}
