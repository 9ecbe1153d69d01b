/*
 * Click handler that FollowFragment sets on the tip button for TYPE_FOLLOW; it starts
 * SearchActivity from the host fragment's activity.
 */
package com.zenviro.app.module.home.widget;

import android.content.Intent;
import android.view.View;

import com.zenviro.app.module.search.widget.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final FollowFragment fragment;

    SearchClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }
}
