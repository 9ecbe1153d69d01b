/*
 * Screen for writing either a new comment on a works or a reply to an existing comment. The works
 * and the optional reply come from the intent. Tapping the right title button passes them and the
 * typed text to CommentSender. On success, onCommentSent posts a type 1 CommentEvent for the works
 * so an open comment list can insert the comment, then shows a toast and closes.
 */
package com.zenviro.app.module.comment.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.event.CommentEvent;
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.module.comment.presenter.CommentSender;
import com.zenviro.app.module.comment.view.CommentSendView;
import com.zenviro.app.util.UiUtils;

import de.greenrobot.event.EventBus;

/**
 * 撰写评论
 */
public class WriteCommentActivity extends BaseActivity implements
		View.OnClickListener, CommentSendView {
	
	public static final String EXTRA_WORKS = "works";
	
	public static final String EXTRA_REPLY = "reply";
	
	private Works works;		

	private Comment reply;
	
	private CommentSender presenter;
	

	private EditText contentEdit;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_writecomment;
	}

	@Override
	protected boolean isBackEnabled() {
		return false;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		setRightButton(R.string.base_send, this);
		
		works = getIntent().getParcelableExtra(EXTRA_WORKS);
		reply = getIntent().getParcelableExtra(EXTRA_REPLY);
		if (reply != null) {
			// For a reply, the title is the reply label followed by the replied comment's author
			// nickname.
			setTitleText(getString(R.string.comment_reply) + reply.getAuthor().getNickname());
		} else {
			setTitleText(R.string.comment_write);
		}

		presenter = new CommentSender(this);
		
		contentEdit = (EditText) findViewById(R.id.et_comment);
		
	}
	
	@Override
	public void onCommentSent(Comment comment) {
		// The send result may arrive after the screen started finishing; in that case the event,
		// toast and finish are all skipped.
		if (!isFinishing()) {
			// Without a works there is no worksId to address, so no event is posted, but the toast
			// and close still happen.
			if (works != null) {
				CommentEvent event = new CommentEvent(1,
						works.getWorksId());
				event.comment = comment;
				EventBus.getDefault().post(event);
			}
			UiUtils.showToast(this, R.string.comment_success);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// The text is sent exactly as typed; no check for empty text is made here.
			presenter.sendComment(works, reply, contentEdit.getText().toString());
			break;
		}
	}
	
	
}
