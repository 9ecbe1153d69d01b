package com.zenviro.app.module.works.widget;

import android.view.View;

/**
 * Despite the name, a click here only opens the picture picker.
 */
class SubmitBlogClickListener implements View.OnClickListener {

    final WriteBlogActivity activity;

    SubmitBlogClickListener(final WriteBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickPictures();
    }
}
