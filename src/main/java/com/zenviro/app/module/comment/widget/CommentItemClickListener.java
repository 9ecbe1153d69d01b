/*
 * Routes taps on a comment row in CommentListFragment. A tap on the row's iv_comment view opens
 * the comment editor to reply to that comment; any other tap goes to the fragment's author-based
 * handling.
 */
package com.zenviro.app.module.comment.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.util.Navigator;

class CommentItemClickListener implements ItemClickListener {
	
	final CommentListFragment fragment;
	
	
	CommentItemClickListener(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View v, int position) {
		// position indexes the fragment's items list directly, so it must match the adapter row,
		// and the item there is cast to Comment.
		Comment comment = (Comment) fragment.items.get(position);
		if (v.getId() == R.id.iv_comment) {
			Navigator.openWriteComment(fragment.getActivity(), fragment.works, comment);
		} else {
			fragment.handleCommentClick(comment);
		}
	}
	
}
