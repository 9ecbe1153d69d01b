/*
 * Removes one picture view and its path from the write-blog activity, then asks the layout to
 * measure again.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

class RemovePicClickListener implements View.OnClickListener {

    final WriteBlogActivity activity;
    final View view;
    final String picPath;
    final int index;

    RemovePicClickListener(WriteBlogActivity activity, View view, String picPath, int index) {
        this.activity = activity;
        this.view = view;
        this.picPath = picPath;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.picLayout.removeView(view);
        activity.picList.remove(picPath);
        // A size of 8 after removal means there were 9 before, so the add button is put back at
        // index; any other size skips it.
        if (activity.picList.size() == 8) {
            activity.addPicAddButton(index);
        }
        activity.picLayout.requestLayout();
    }
}
