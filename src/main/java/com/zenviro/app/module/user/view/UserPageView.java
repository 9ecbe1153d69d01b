/*
 * Callbacks for a user's page: show the profile, append list items as pages load, mark the last
 * page and load completion, and report follow or shield toggles.
 */
package com.zenviro.app.module.user.view;

import com.zenviro.app.data.bean.User;

import java.util.List;

import com.zenviro.app.base.RefreshView;

public interface UserPageView extends RefreshView {


    public void showUserInfo(User user);

    public void appendItems(List<Object> list);

    /**
     * Called on the last page, before its items arrive.
     */
    public void onLastPage();

    public void onLoadComplete();

    public void onFollowStateChanged(boolean follow);

    public void onShieldStateChanged(boolean shield);

}
