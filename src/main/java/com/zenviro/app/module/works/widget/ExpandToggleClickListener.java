/*
 * Flips the activity's shared expanded flag on each tap and applies it to the description:
 * unlimited lines with the pull-up icon when open, COLLAPSED_LINES with the pull-down icon when
 * folded, the same cut ExpandTextPreDrawListener makes.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

import com.zenviro.app.R;

/**
 * Opens or folds the book description.
 */
class ExpandToggleClickListener implements View.OnClickListener {

    final BookDetailActivity activity;

    ExpandToggleClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.expanded = !activity.expanded;
        if (activity.expanded) {
            activity.descView.setMaxLines(Integer.MAX_VALUE);
            activity.moreIconView.setImageResource(R.mipmap.pullup_normal);
        } else {
            activity.descView.setMaxLines(ExpandTextPreDrawListener.COLLAPSED_LINES);
            activity.moreIconView.setImageResource(R.mipmap.pulldown_normal);
        }
    }
}
