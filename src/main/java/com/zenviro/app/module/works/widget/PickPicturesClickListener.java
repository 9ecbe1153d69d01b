/*
 * Keeps the write-blog activity it was built with and delegates every click to its pickPictures
 * method.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

/**
 * A click opens the picture picker.
 */
class PickPicturesClickListener implements View.OnClickListener {

    final WriteBlogActivity activity;

    PickPicturesClickListener(final WriteBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickPictures();
    }
}
