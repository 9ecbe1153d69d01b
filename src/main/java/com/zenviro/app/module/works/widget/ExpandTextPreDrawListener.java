package com.zenviro.app.module.works.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs once after the description is laid out in full: a long description is cut to
 * COLLAPSED_LINES and the "more" toggle shown; a short one hides the toggle.
 */
class ExpandTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    static final int COLLAPSED_LINES = 3;

    final BookDetailActivity activity;

    ExpandTextPreDrawListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so it runs only once. Otherwise cutting the lines would run it again on
        // the next draw.
        activity.descView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Measured at full length: a 5-line description is cut to 3 and gets the toggle.
        if (activity.descView.getLineCount() > COLLAPSED_LINES) {
            activity.descView.setMaxLines(COLLAPSED_LINES);
            activity.moreLayout.setVisibility(View.VISIBLE);
        } else {
            activity.moreLayout.setVisibility(View.GONE);
        }
        // Lets this frame draw.
        return true;
    }
}
