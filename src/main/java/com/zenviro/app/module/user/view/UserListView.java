package com.zenviro.app.module.user.view;

import com.zenviro.app.data.bean.User;

import java.util.List;

import com.zenviro.app.base.RefreshView;

public interface UserListView extends RefreshView {


    public void showLoading();

    public void showUser(User user);

    /**
     * The list holds Object so that items of mixed types can share one adapter.
     */
    public void showList(List<Object> list);

    public void hideLoading();

    /**
     * Load-more and refresh are switched separately, so one can be disabled while the other stays
     * on.
     */
    public void setLoadMoreEnabled(boolean enabled);

    public void setRefreshEnabled(boolean enabled);

}
