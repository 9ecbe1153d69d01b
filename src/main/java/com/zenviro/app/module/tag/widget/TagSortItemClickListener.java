package com.zenviro.app.module.tag.widget;

import android.view.View;
import android.widget.AdapterView;

import com.zenviro.app.view.dialog.ListPopup;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Handles a choice in the sort dropdown. Each item is a map with a "name" entry used as the label.
 */
class TagSortItemClickListener implements AdapterView.OnItemClickListener {
    final ListPopup popup;
    final TagActivity activity;
    final List items;

    TagSortItemClickListener(TagActivity activity, List items, ListPopup popup) {
        this.activity = activity;
        this.items = items;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the order that is already selected only closes the popup and sends no refresh.
        if (activity.selectedSort != position) {
            activity.selectedSort = position;
            // The cast assumes every item is a Map<String, String>, and any other item type throws
            // ClassCastException here. A map with no "name" entry yields null.
            activity.switchView.setText(((Map<String, String>) items.get(position)).get("name"));
            // Every order except the first (hottest) counts as new.
            activity.isNew = (activity.selectedSort != 0);
            // Subscribers receive only the isNew flag, not the chosen position.
            EventBus.getDefault().post(new TagFragment.TagRefreshEvent(activity.isNew));
        }
        popup.dismiss();
    }
}
