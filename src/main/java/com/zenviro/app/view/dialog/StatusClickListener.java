/*
 * Status-button handler: if login is not needed, it opens the status setting dialog and then
 * dismisses the book dialog; otherwise the book dialog stays open.
 */
package com.zenviro.app.view.dialog;

import android.view.View;

import com.zenviro.app.util.Navigator;

class StatusClickListener implements View.OnClickListener {
	
	final BookDetailDialog dialog;
	
	StatusClickListener(BookDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (Navigator.needLogin(dialog.context)) {
			return;
		}
		
		dialog.showStatusSetting();
		dialog.dismiss();
	}

}
