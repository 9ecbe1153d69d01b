/*
 * Opens the detail page for a clicked feed row; the position arrives already shifted past the
 * header, so it indexes the fragment's items list directly.
 */
package com.zenviro.app.module.find.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.util.Navigator;

class AdapterItemClickListener implements ItemClickListener {

    final FindListFragment fragment;

    AdapterItemClickListener(FindListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        Navigator.openDetail(fragment.getActivity(), fragment.items.get(position));
    }
}
