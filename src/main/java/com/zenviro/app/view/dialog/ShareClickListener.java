/*
 * Item handler for the share view in WorksDetailDialog; a click on any item, whatever its
 * position, closes the detail dialog.
 */
package com.zenviro.app.view.dialog;

import android.view.View;

import com.zenviro.app.ItemClickListener;

class ShareClickListener implements ItemClickListener{
	final WorksDetailDialog dialog;
	
	ShareClickListener(WorksDetailDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View view, int position) {
		dialog.dismiss();
		
	}
	
}
