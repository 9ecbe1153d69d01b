/*
 * Lists the drafts stored by DraftDao in a swipe list. loadData reads all drafts at once. A tap on
 * a row opens it through DraftOpenListener, and the adapter's delete button goes through
 * DraftDeleteListener. Any DraftChangedEvent on the event bus makes the fragment reload, so other
 * screens can signal that the drafts changed.
 */
package com.zenviro.app.module.draft.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.BaseAdapter;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;
import com.zenviro.app.base.BaseSwipeListFragment;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.data.session.DraftDao;
import com.zenviro.app.module.draft.DraftAdapter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

/**
 * 显示草稿箱内容
 */
public class DraftFragment extends BaseSwipeListFragment {
	
	DraftDao draftManager;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because it needs the activity as context; DraftDeleteListener uses it
		// through this field.
		draftManager = new DraftDao(getActivity());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void loadData(boolean isRefresh, int page) {
		// Reads every draft from storage in one go, so page 1 holds the full set and later pages
		// have no more.
		ArrayList<Draft> drafts = (ArrayList<Draft>) draftManager.findAll();
		if (page > 1) {
			showNoMore();
		} else if (drafts == null || drafts.size() == 0) {
			// A null or empty result shows the empty view instead of list rows.
			showEmptyView();
		} else {
			showItems(drafts);
		}
		// Both indicators are stopped after every branch, so neither stays visible whatever the
		// outcome.
		stopRefreshing();
		stopLoadingMore();
	}

	@Override
	protected BaseAdapter createAdapter() {
		listView.setBackgroundColor(this.getResources().getColor(R.color.bg_color));
		DraftAdapter adapter = new DraftAdapter(getActivity(), items);
		adapter.setItemListener(new DraftDeleteListener(this));
		return adapter;
	}
	
	@Override
	protected ItemClickListener createItemListener() {
		return new DraftOpenListener(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(DraftChangedEvent event) {
		// Reloads from storage rather than patching items, so the list matches what DraftDao
		// holds.
		reload();
	}

	/**
	 * 草稿箱内容改变事件
	 */
	public static class DraftChangedEvent {
    }
}
