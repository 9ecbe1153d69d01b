/*
 * Opens the full list for a tapped recommendation section by reading the FeedGroup at the clicked
 * position and branching on its type string, the same strings RecommendPresenter sets.
 */
package com.zenviro.app.module.home.widget;

import android.content.Intent;
import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.FeedGroup;

class RecommendMoreClickListener implements ItemClickListener {

    final RecommendFragment fragment;

    RecommendMoreClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        FeedGroup group = (FeedGroup) fragment.items.get(position);
        String type = group.getType();
        // blog and book share RecommendWorksActivity, which receives the type as TYPE_KEY and
        // later uses it as the response key; user opens its own screen with no extra, and any
        // other type does nothing.
        if (type.equals("blog") ||
                type.equals("book")) {
            Intent intent = new Intent(fragment.getActivity(), RecommendWorksActivity.class);
            intent.putExtra(RecommendWorksActivity.TYPE_KEY, type);
            fragment.startActivity(intent);
        } else if (type.equals("user")) {
            Intent intent = new Intent(fragment.getActivity(), RecommendUserActivity.class);
            fragment.startActivity(intent);
        }

    }
}
