/*
 * Confirm-button handler for the delete dialog. It holds the chosen comment and asks the
 * fragment's presenter to delete it; the list changes later, through onCommentDeleted.
 */
package com.zenviro.app.module.comment.widget;

import android.view.View;

import com.zenviro.app.data.bean.Comment;

class DeleteCommentClickListener implements View.OnClickListener {
	
	final CommentListFragment fragment;
	
	final Comment comment;

	
	DeleteCommentClickListener(CommentListFragment fragment, Comment comment) {
		this.fragment = fragment;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		fragment.presenter.deleteComment(comment);
	}
	
}
