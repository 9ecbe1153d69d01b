/*
 * Opens the detail page for the item at the clicked position, passing it as a plain Object because
 * WorksParser's results carry no narrower type.
 */
package com.zenviro.app.module.home.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.util.Navigator;

class RecommendWorkClickListener implements ItemClickListener {

    final RecommendWorksFragment fragment;

    RecommendWorkClickListener(RecommendWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Object works = fragment.items.get(position);
        Navigator.openDetail(fragment.getActivity(), works);
    }
}
