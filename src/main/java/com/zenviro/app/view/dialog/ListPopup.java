/*
 * Thin wrapper over a modal ListPopupWindow. The constructor fixes a 100dp width and offsets of
 * -20dp horizontally and -5dp vertically, each converted through UiUtils.dpToPx and truncated to
 * int. The other methods forward the adapter, the click listener, show and dismiss.
 */
package com.zenviro.app.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;

import com.zenviro.app.util.UiUtils;

public class ListPopup {

	ListPopupWindow popupWindow;

	public ListPopup(Context context, View anchor) {
		popupWindow = new ListPopupWindow(context);
		popupWindow.setModal(true);
		popupWindow.setHorizontalOffset((int)-UiUtils.dpToPx(context.getResources(), 20.0F));
		popupWindow.setVerticalOffset((int)UiUtils.dpToPx(context.getResources(), -5.0F));
		
		// A null anchor is allowed, and the window is then left without an anchor view.
		if (anchor != null) {
			popupWindow.setAnchorView(anchor);
		}
		
		popupWindow.setWidth((int)UiUtils.dpToPx(context.getResources(), 100.0F));
	}

	public void setAdapter(BaseAdapter adapter) {
		popupWindow.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClick) {
		popupWindow.setOnItemClickListener(onItemClick);
	}

	public void show() {
		popupWindow.show();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

}
