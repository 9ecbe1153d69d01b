/*
 * Applies a choice from the list-type popup to UserActivity. The clicked row index becomes the
 * list type, the row's label is shown on the switch text and the list reloads.
 */
package com.zenviro.app.module.user.widget;

import android.view.View;
import android.widget.AdapterView;

import com.zenviro.app.view.dialog.ListPopup;

import java.util.List;
import java.util.Map;

class UserFilterClickListener implements AdapterView.OnItemClickListener {

    final UserActivity activity;
    final List items;
    final ListPopup dialog;

    UserFilterClickListener(UserActivity activity, List items, ListPopup dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-selecting the current type skips the label update and the reload but still closes the
        // popup. For example, tapping row 1 while listType is 1 only dismisses the popup.
        if (activity.listType != position) {
            activity.listType = position;

            // Each entry must be a Map whose "name" value is a CharSequence, and items must use
            // the same indexes as the popup rows.
            Map item = (Map) items.get(position);
            activity.switchText.setText((CharSequence) item.get("name"));
            activity.refreshList();
        }
        dialog.dismiss();
    }
}
