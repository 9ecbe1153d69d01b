/*
 * Shows the paged comments of one works and keeps that list in step with edits. CommentPresenter
 * loads pages into the inherited items list and reports deletions back through onCommentDeleted.
 * CommentItemClickListener and the delete dialog feed user actions into the fragment. New comments
 * arrive as CommentEvents on the event bus and are inserted at the top. newInstance passes the
 * works through fragment arguments, and onCreate must read it before loadData uses it.
 */
package com.zenviro.app.module.comment.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;
import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.event.CommentEvent;
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.comment.CommentAdapter;
import com.zenviro.app.module.comment.presenter.CommentPresenter;
import com.zenviro.app.module.comment.view.CommentDeleteView;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.dialog.SimpleDialog;

import de.greenrobot.event.Subscribe;

/**
 * 评论列表
 */
public class CommentListFragment extends BaseRefreshListFragment implements
		CommentDeleteView {
	
	public static final String EXTRA_WORKS = "works";
	
	protected Works works;
	
	/**
	 * Created in onCreate with this fragment as its view; DeleteCommentClickListener calls it
	 * through this field.
	 */
	CommentPresenter presenter;
	
	/**
	 * Use this rather than the constructor, so the works is kept in the arguments bundle and
	 * survives fragment recreation.
	 */
	public static CommentListFragment newInstance(Works works) {
		CommentListFragment instance = new CommentListFragment();
		
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_WORKS, works);
		instance.setArguments(args);
		
		return instance;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null) {
			works = getArguments().getParcelable(EXTRA_WORKS);
		}
		presenter = new CommentPresenter(this);
	}
	
	@Subscribe
	public void onEventMainThread(CommentEvent event) {
		// Type 1 is the value WriteCommentActivity posts after a successful send; the new comment
		// goes to the top of the list for the same works only.
		if (event.type == 1 && event.comment != null && works != null && event.worksId == works.getWorksId()) {
			items.add(0, event.comment);
			adapter.notifyDataSetChanged();
			// If the list was empty before this insert, the empty view has to be switched off;
			// later inserts leave it alone.
			if (items.size() == 1) {
				updateEmptyView();
			}
			// Recounts the rows the adapter shows beyond items after the insert, e.g. 5 adapter
			// rows and 4 items give 1.
			setExtraItemCount(adapter.getItemCount() - items.size());
		}
	}

	@Override
	public void loadData(boolean isRefresh, int page) {
		// Relies on works having been set from the arguments; page and isRefresh pass straight
		// through to the presenter.
		presenter.loadComments(works.getWorksId(), page, isRefresh);
	}

	@Override
	protected EmptyStateAdapter createAdapter() {
		CommentAdapter adapter = new CommentAdapter(getActivity(), items);
		adapter.setHost(getItemListener());
		return adapter;
	}
	
	protected ItemClickListener getItemListener() {
		return new CommentItemClickListener(this);
	}
	
	/**
	 * Does nothing when the comment has no author or when Navigator.needLogin returns true.
	 * Otherwise the user's own comment offers deletion, and anyone else's opens a reply.
	 */
	protected void handleCommentClick(Comment comment) {
		User author = comment.getAuthor();
		if (author == null || Navigator.needLogin(getActivity())) return;
		
		if (UserSession.isCurrentUser(author)) {
			showDeleteDialog(comment);
		} else {
			openReplyEditor(comment);
		}
	}
	
	private void showDeleteDialog(Comment comment) {
		SimpleDialog dialog = new SimpleDialog(getActivity());
		dialog.setTitle(R.string.write_delete_tip);
		dialog.setCancelListener(null);
		// Confirming hands this comment to the presenter, whose result comes back through
		// onCommentDeleted.
		dialog.setOkButton(R.string.base_ok, new DeleteCommentClickListener(this, comment));
		dialog.show();
	}
	
	private void openReplyEditor(Comment comment) {
		if (comment != null) {
			Navigator.openWriteComment(getActivity(), works, comment);
		}
	}

	@Override
	public void onCommentDeleted(Comment comment) {
		// The delete result can arrive after the view is gone; the adapter is then left untouched.
		if (!isViewDestroyed()) {
			// Uses List.remove(Object), so the Comment passed back must equal the instance held in
			// items.
			items.remove(comment);
			adapter.notifyDataSetChanged();
			updateEmptyView();
		}
	}
}
