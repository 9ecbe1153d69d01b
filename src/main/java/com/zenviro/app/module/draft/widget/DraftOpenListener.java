/*
 * Opens a tapped draft in its editor. Book drafts go to WriteBookActivity, and blog drafts and
 * type 3 go to WriteBlogActivity, each with the Draft under the "draft" extra. Drafts of any other
 * type do nothing on tap.
 */
package com.zenviro.app.module.draft.widget;

import android.content.Intent;
import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.module.works.widget.WriteBlogActivity;
import com.zenviro.app.module.works.widget.WriteBookActivity;

/**
 * 打开草稿箱项
 */
class DraftOpenListener implements ItemClickListener {
	
	final DraftFragment fragment;

	
	DraftOpenListener(DraftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View v, int position) {
		Draft draft = (Draft) fragment.items.get(position);
		switch (draft.getType()) {
		case Draft.TYPE_BOOK:
			Intent bookIntent = new Intent(fragment.getActivity(), WriteBookActivity.class);
			// The Draft goes into the intent under the key "draft", and the editor has to read
			// that same key.
			bookIntent.putExtra("draft", draft);
			fragment.startActivity(bookIntent);
			break;
		case Draft.TYPE_BLOG:
		case 3:
			Intent intent = new Intent(fragment.getActivity(), WriteBlogActivity.class);
			intent.putExtra("draft", draft);
			fragment.startActivity(intent);
			break;
		}
	}

}
