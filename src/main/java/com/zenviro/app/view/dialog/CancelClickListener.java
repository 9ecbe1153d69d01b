/*
 * Cancel-button handler for SimpleDialog: it closes the dialog first and then forwards the click
 * to the optional listener, so a null listener just closes it.
 */
package com.zenviro.app.view.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final SimpleDialog dialog;
	final View.OnClickListener listener;
	
	CancelClickListener(SimpleDialog dialog, View.OnClickListener listener) {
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
