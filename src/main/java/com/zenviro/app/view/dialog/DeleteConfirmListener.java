/*
 * OK handler of the WorksDetailDialog delete prompt; the detail dialog has already been dismissed
 * by then, but its actionListener field still receives onDelete.
 */
package com.zenviro.app.view.dialog;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
	
	final WorksDetailDialog dialog;
	
	DeleteConfirmListener(WorksDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.actionListener != null) {
			dialog.actionListener.onDelete();
		}
	}

}
