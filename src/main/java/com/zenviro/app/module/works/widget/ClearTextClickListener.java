/*
 * Empties the blog content field, then applies the type fixed at construction, so a type switch
 * starts from blank text.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final WriteBlogActivity activity;
    final int type;

    ClearTextClickListener(WriteBlogActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        activity.contentEdit.setText("");
        activity.applyType(type);
    }
}
