/*
 * Title-bar button handler in CommentListActivity. It opens the comment editor for the activity's
 * works and passes no comment to reply to, so the editor starts a new comment.
 */
package com.zenviro.app.module.comment.widget;

import android.view.View;

import com.zenviro.app.data.bean.Works;
import com.zenviro.app.util.Navigator;

class WriteCommentClickListener implements View.OnClickListener {
	
	final CommentListActivity activity;
	
	final Works works;

	
	WriteCommentClickListener(CommentListActivity activity, Works works) {
		this.activity = activity;
		this.works = works;
	}

	@Override
	public void onClick(View v) {
		Navigator.openWriteComment(activity, works, null);
	}
	
	

}
