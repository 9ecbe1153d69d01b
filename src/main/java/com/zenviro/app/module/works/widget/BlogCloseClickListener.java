/*
 * Finishes the write-blog activity on any click; the draft and fields it holds are left untouched
 * here.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

class BlogCloseClickListener implements View.OnClickListener {

    final WriteBlogActivity activity;

    BlogCloseClickListener(final WriteBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
