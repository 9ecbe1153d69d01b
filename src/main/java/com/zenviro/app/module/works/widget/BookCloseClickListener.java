/*
 * Finishes the write-book activity on any click; its draft, cover and fields are left untouched
 * here.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

class BookCloseClickListener implements View.OnClickListener {

    final WriteBookActivity activity;

    BookCloseClickListener(final WriteBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
