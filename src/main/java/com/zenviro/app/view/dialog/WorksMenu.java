/*
 * Single-item action menu for a user's works. Each call to show builds a cancellable AlertDialog
 * whose one item reads delete for the current user and report for anyone else, and
 * MenuItemClickListener handles the choice. Delete goes through a SimpleDialog confirmation whose
 * OK button calls the callback's onDelete, while report calls onReport directly. The context, user
 * and callback are package-private so those listeners can read them.
 */
package com.zenviro.app.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.zenviro.app.R;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;

/** 作品對話框 */
public class WorksMenu {

	Context context;
	User user;
	MenuCallback callback;

	public WorksMenu(Context context, User user) {
		this.context = context;
		this.user = user;
	}

	public void setCallback(MenuCallback callback) {
		this.callback = callback;
	}

	public void show() {		
		String actionText = null;

		if (UserSession.isCurrentUser(user)) {
			actionText = context.getString(R.string.base_delete);
		} else {
			actionText = context.getString(R.string.base_report);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(new String[] { actionText }, new MenuItemClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** 顯示刪除作品確認對話框 */
	final void showDeleteConfirm() {
		SimpleDialog dialog = new SimpleDialog(context);
		dialog.setTitle(R.string.write_delete_tip);
		dialog.setCancelListener(null);
		dialog.setOkButton(R.string.base_ok, new ConfirmDeleteListener(this));
		dialog.show();
	}

	public interface MenuCallback {
		/** 處理舉報 */
		void onReport();

		/** 處理刪除作品 */
		void onDelete();
	}

}
