/*
 * Handles the single item of the WorksMenu list. Once the login check passes, the owner gets the
 * delete confirmation and anyone else triggers the menu's onReport callback, matching the label
 * chosen in WorksMenu.show.
 */
package com.zenviro.app.view.dialog;

import android.content.DialogInterface;

import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.Navigator;

class MenuItemClickListener implements android.content.DialogInterface.OnClickListener {
	
	final WorksMenu menu;
	
	MenuItemClickListener(WorksMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Navigator.needLogin(menu.context)) {
			return;
		}

		if (UserSession.isCurrentUser(menu.user)) {
			menu.showDeleteConfirm();
		} else {
			if (menu.callback != null) {
				menu.callback.onReport();
			}
		}
	}

}
