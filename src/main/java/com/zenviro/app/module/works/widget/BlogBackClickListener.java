/*
 * Ends the write-blog screen by calling finish on its activity for every click; nothing else is
 * done.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

class BlogBackClickListener implements View.OnClickListener {

    final WriteBlogActivity activity;

    BlogBackClickListener(final WriteBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
