/*
 * Ends the write-book screen by calling finish on its activity for every click; nothing else is
 * done.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

class BookBackClickListener implements View.OnClickListener {

    final WriteBookActivity activity;

    BookBackClickListener(final WriteBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
