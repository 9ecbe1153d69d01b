/*
 * Hosts the comment list for one works. It reads the Works from its intent, adds a title-bar
 * button that opens the comment editor, and places a CommentListFragment for the same works in
 * frame_content.
 */
package com.zenviro.app.module.comment.widget;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.Works;

/**
 * 查看评论
 */
public class CommentListActivity extends BaseActivity {
	
	public static final String EXTRA_WORKS = "works";
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_empty;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		Works works = getIntent().getParcelableExtra(EXTRA_WORKS);
		
		setTitleText(R.string.comment);
		setRightButton(R.string.comment_write, new WriteCommentClickListener(this, works));
		
		// Only on first creation; after recreation the fragment manager restores the fragment
		// tagged "list", and a new transaction would replace it and lose its state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_content, CommentListFragment.newInstance(works), "list")
					.commit();
		}
	}

}
