/*
 * OK handler of the WorksMenu delete prompt; it reads the menu's callback at click time and calls
 * onDelete only if one is set.
 */
package com.zenviro.app.view.dialog;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
	
	final WorksMenu menu;
	
	ConfirmDeleteListener(WorksMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		if (menu.callback != null) {
			menu.callback.onDelete();
		}
	}

}
