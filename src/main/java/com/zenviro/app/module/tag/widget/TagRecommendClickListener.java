/*
 * Opens the tag screen for a clicked recommended tag. The Tag is read from the recommend
 * fragment's items at the clicked position and passed with the fragment's activity to the
 * navigator.
 */
package com.zenviro.app.module.tag.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.util.Navigator;

class TagRecommendClickListener implements ItemClickListener {
    final TagRecommendListFragment fragment;

    TagRecommendClickListener(TagRecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Tag tag = (Tag) fragment.items.get(position);
        Navigator.openTag(fragment.getActivity(), tag);
    }

}
