/*
 * Opens the tag screen for a clicked row of the tag list fragment. The item at that position is
 * cast to Tag and passed to the navigator with the fragment's activity.
 */
package com.zenviro.app.module.tag.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.util.Navigator;

class TagListTagClickListener implements ItemClickListener {
    final TagListFragment fragment;

    TagListTagClickListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the fragment's items.
        Tag tag = (Tag) fragment.items.get(position);
        Navigator.openTag(fragment.getActivity(), tag);
    }
}
