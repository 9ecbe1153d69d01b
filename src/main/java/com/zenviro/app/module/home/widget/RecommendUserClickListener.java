/*
 * Opens the profile page of the user at the clicked position, expecting the fragment's items to be
 * User objects as RecommendUserPresenter's parsing produces.
 */
package com.zenviro.app.module.home.widget;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.Navigator;

class RecommendUserClickListener implements ItemClickListener {

    final RecommendUserFragment fragment;

    RecommendUserClickListener(RecommendUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        User user = (User) fragment.items.get(position);
        Navigator.openUserPage(fragment.getActivity(), user.getUserId());
    }
}
