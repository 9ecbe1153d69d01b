/*
 * Lists topics, ordered as newest or hottest depending on a flag passed through the arguments, and
 * loads pages through a TopicListPresenter. Row taps go to TopicItemClickListener, which records
 * the opened topic in selectedTopic. When a works update event arrives for that topic, its counts
 * are copied onto the listed object and the list is redrawn. Each load clears the selection, so
 * updates after a reload no longer touch an object from the earlier list.
 */
package com.zenviro.app.module.topic.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zenviro.app.R;
import com.zenviro.app.event.WorksUpdatedEvent;
import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.module.topic.TopicAdapter;
import com.zenviro.app.module.topic.presenter.TopicListPresenter;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.decoration.DividerItemDecoration;

import de.greenrobot.event.Subscribe;

/**
 * 话题列表
 */

public class TopicListFragment extends BaseRefreshListFragment {

  private TopicListPresenter presenter;

  private boolean isNewest;
  Works selectedTopic;

  public static TopicListFragment newInstance(boolean isNewest) {
    TopicListFragment fragment = new TopicListFragment();
    Bundle args = new Bundle();
    // The same "isNew" key is read back in onCreate; a missing key reads as false, the hottest
    // list.
    args.putBoolean("isNew", isNewest);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    isNewest = getArguments().getBoolean("isNew");
    presenter = new TopicListPresenter(this);
  }

  @Override
  public void loadData(boolean isRefresh, int page) {
    selectedTopic = null;
    presenter.loadTopics(isRefresh, page, isNewest);
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
        DividerItemDecoration.VERTICAL, R.drawable.shape_divider_list_grey);
    // Leaves a 10dp gap above the divider lines.
    divider.setTopOffset((int) UiUtils.dpToPx(getResources(), 10));
    return divider;
  }

  @Override
  protected EmptyStateAdapter createAdapter() {
    TopicAdapter adapter = new TopicAdapter(getActivity(), items);
    adapter.setHost(new TopicItemClickListener(this));
    return adapter;
  }

  @Subscribe
  public void onEventMainThread(WorksUpdatedEvent event) {
    // Only the selected topic is matched, by works id; updates for other topics, or ones arriving
    // after a reload cleared the selection, are ignored.
    if (selectedTopic != null && event.works != null
        && selectedTopic.getWorksId() == event.works.getWorksId()) {
      // 更新selectedTopic的对象
      selectedTopic.setCount(event.works.getCount());
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }
}
