package com.zenviro.app.module.works.widget;

import android.view.View;

/**
 * Empties the content box, then applies the chosen type.
 */
class ClearTextClickListener implements View.OnClickListener {

    final WriteBlogActivity activity;
    final int position;

    ClearTextClickListener(WriteBlogActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.contentEdit.setText("");
        activity.applyType(position);
    }
}
