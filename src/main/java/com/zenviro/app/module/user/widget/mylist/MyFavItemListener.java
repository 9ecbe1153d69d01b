package com.zenviro.app.module.user.widget.mylist;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.WorksRecord;

class MyFavItemListener implements ItemClickListener {
    final MyFavListFragment fragment;

    MyFavItemListener(MyFavListFragment myFavListFragment) {
        fragment = myFavListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is recorded before opening, so that setLiked can later remove this row
        // from the list.
        fragment.selectedPosition = position;
        WorksRecord favorite = (WorksRecord) fragment.items.get(position);
        fragment.onItemClick(view, favorite.getWorks());
    }
}
