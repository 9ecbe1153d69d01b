/*
 * Handles a click on a tag in the search results. When the search fragment has a select listener,
 * the tag is handed to it; otherwise the tag screen is opened.
 */
package com.zenviro.app.module.tag.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.util.Navigator;

class TagSearchClickListener implements ItemClickListener {
    final TagSearchListFragment fragment;

    TagSearchClickListener(TagSearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Tag tag = (Tag) fragment.items.get(position);
        // TagSelectActivity sets this listener, so on that screen a tap adds the tag as a chip
        // instead of navigating.
        if (fragment.listener != null) {
            fragment.listener.onTagSelected(tag);
        } else {
            Navigator.openTag(fragment.getActivity(), tag);
        }
    }

}
