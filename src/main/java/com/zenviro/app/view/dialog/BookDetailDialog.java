/*
 * Book version of the works detail dialog: it swaps in the book layout and, for the logged-in
 * author only, wires a status button. A click on that button goes through StatusClickListener and
 * opens a StatusSettingDialog with the current completion state and the listener stored here. That
 * listener has to be set before the click, because it is passed to the new dialog when it is
 * created.
 */
package com.zenviro.app.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zenviro.app.R;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;

public class BookDetailDialog extends WorksDetailDialog {
	
	private StatusListener statusListener;

	public BookDetailDialog(Context context, Works works) {
		super(context, works);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_book_detail;
	}

	@Override
	protected void setupViews(View layout) {
		super.setupViews(layout);
		User author = works.getAuthor();
		Button statusButton = (Button)layout.findViewById(R.id.btn_status);
		
		if (UserSession.isLoggedIn() && UserSession.isCurrentUser(author)) {
			statusButton.setOnClickListener(new StatusClickListener(this));
		} else {
			statusButton.setVisibility(View.GONE);
		}
	}
	
	public void setStatusListener(StatusListener listener) {
		this.statusListener = listener;
	}
	
	/**
	 * 書籍狀態設置
	 */
	final void showStatusSetting() {
		// Throws ClassCastException unless the works passed to the constructor is a Book.
		Book book = (Book)works;
		StatusSettingDialog dialog = new StatusSettingDialog(context, book.isCompleted(), statusListener);
		dialog.show();
	}
	
	public interface StatusListener {
		void onStatusChanged(boolean completed);
	}

}
