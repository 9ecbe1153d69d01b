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
        // Reads from the fragment's tags list, not from items, so the position must index tags.
        Tag tag = fragment.tags.get(position);
        Navigator.openTag(fragment.getActivity(), tag);
    }
}
