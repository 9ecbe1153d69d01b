/*
 * Turns a click on a row of the commented-works list into fragment.onItemClick with the works of
 * that row. The row is cast to CommentRecord, so any other row type throws ClassCastException.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.CommentRecord;

class MyCommentItemListener implements ItemClickListener {
    final MyCommentListFragment fragment;

    MyCommentItemListener(MyCommentListFragment myCommentListFragment) {
        fragment = myCommentListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        CommentRecord commentRecord = (CommentRecord) fragment.items.get(position);
        fragment.onItemClick(view, commentRecord.getWorks());
    }
}
