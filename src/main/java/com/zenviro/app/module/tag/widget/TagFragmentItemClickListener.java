/*
 * Opens the detail screen for the clicked item of the tag fragment, looking the item up in the
 * fragment's items by the position it is given.
 */
package com.zenviro.app.module.tag.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.util.Navigator;

class TagFragmentItemClickListener implements ItemClickListener {

    final TagFragment fragment;

    TagFragmentItemClickListener(TagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Navigator.openDetail(fragment.getActivity(), fragment.items.get(position));
    }

}
