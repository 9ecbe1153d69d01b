/*
 * Deletes one tag chip from the select screen when it is tapped. The chip view leaves the flow
 * layout and its name leaves the activity's tag list.
 */
package com.zenviro.app.module.tag.widget;

import android.view.View;

class TagChipRemoveListener implements View.OnClickListener {
    final TagSelectActivity activity;
    final View chipView;
    final String tagName;

    TagChipRemoveListener(TagSelectActivity activity, View chipView, String tagName) {
        this.activity = activity;
        this.chipView = chipView;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View v) {
        activity.tagsLayout.removeView(chipView);
        activity.tagsLayout.requestLayout();
        activity.tags.remove(tagName);
        // Hides the flow layout once its last chip is gone; addTagView makes it visible again on
        // the next add.
        if (activity.tagsLayout.getChildCount() == 0) {
            activity.tagsLayout.setVisibility(View.GONE);
        }
    }
}
