/*
 * Turns a click on a row of the collected-works list into fragment.onItemClick with that row's
 * works. The row is cast to WorksRecordItem, so any other row type throws ClassCastException.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.WorksRecordItem;

class MyCollectItemListener implements ItemClickListener {
    final MyCollectListFragment fragment;

    MyCollectItemListener(MyCollectListFragment myCollectListFragment) {
        fragment = myCollectListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        WorksRecordItem collectedRecord = (WorksRecordItem) fragment.items.get(position);
        fragment.onItemClick(view, collectedRecord.getWorks());
    }
}
