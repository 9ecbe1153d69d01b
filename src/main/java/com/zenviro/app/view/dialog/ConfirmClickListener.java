/*
 * OK-button handler for SimpleDialog: it dismisses the dialog before calling the optional
 * listener, so the listener runs with the dialog already closed.
 */
package com.zenviro.app.view.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final SimpleDialog dialog;
	final View.OnClickListener listener;
	
	ConfirmClickListener(SimpleDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
