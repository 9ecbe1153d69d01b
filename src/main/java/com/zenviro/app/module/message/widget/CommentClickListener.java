package com.zenviro.app.module.message.widget;

import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.CommentRecord;
import com.zenviro.app.util.Navigator;

class CommentClickListener implements ItemClickListener {

    final MessageCommentFragment fragment;

    CommentClickListener(MessageCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
        CommentRecord record = (CommentRecord) fragment.items.get(pos);
        if (view.getId() == R.id.tv_name) {
            Navigator.openUserPage(fragment.getActivity(), record.getUser().getUserId());
        } else {
            Navigator.openDetail(fragment.getActivity(), record.getWorks());
        }
    }
}
