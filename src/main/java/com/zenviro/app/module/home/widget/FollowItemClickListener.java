/*
 * Bridges adapter clicks to FollowListFragment: it looks up the clicked position in the fragment's
 * items, casts it to Works, and passes the tapped view on so that onItemClick can branch on its
 * id.
 */
package com.zenviro.app.module.home.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Works;

class FollowItemClickListener implements ItemClickListener {
    final FollowListFragment fragment;

    FollowItemClickListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Works works = (Works) fragment.items.get(position);
        fragment.onItemClick(view, works);
    }
}
