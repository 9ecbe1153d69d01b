/*
 * Handles the delete button on a draft row. It removes the draft from storage by its id through
 * the fragment's DraftDao, then removes the row from the fragment's list.
 */
package com.zenviro.app.module.draft.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Draft;

/**
 * The listener that handles the draft delete action.
 */
class DraftDeleteListener implements ItemClickListener {
	
	final DraftFragment fragment;
	

	DraftDeleteListener(DraftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View v, int position) {
		// The draft is read before removeItem runs, because removing the row shifts every position
		// after it.
		Draft draft = (Draft) fragment.items.get(position);
		fragment.draftManager.deleteById(draft.getId());
		fragment.removeItem(position);
	}
	
	

}
