/*
 * Turns a click on a row of the tag list fragment into a call to its onTagAction with the clicked
 * position; the clicked view is not used.
 */
package com.zenviro.app.module.tag.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;

class TagActionClickListener implements ItemClickListener {

    final TagListFragment fragment;

    TagActionClickListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.onTagAction(position);
    }
}
