package com.zenviro.app.module.message.widget;

import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.WorksRecord;
import com.zenviro.app.util.Navigator;

class FavClickListener implements ItemClickListener {

    final MessageFavFragment fragment;

    FavClickListener(MessageFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
        WorksRecord record = (WorksRecord) fragment.items.get(pos);
        if (view.getId() == R.id.tv_name) {
            Navigator.openUserPage(fragment.getActivity(), record.getUser().getUserId());
        } else {
            Navigator.openDetail(fragment.getActivity(), record.getWorks());
        }
    }
}
