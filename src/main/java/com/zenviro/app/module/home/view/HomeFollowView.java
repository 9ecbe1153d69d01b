/*
 * Follow-list view that adds the login, follow and hide tip callbacks FollowPresenter chooses
 * between.
 */
package com.zenviro.app.module.home.view;

import com.zenviro.app.base.BaseListView;

public interface HomeFollowView extends BaseListView {

    // show tips
    void showLoginTip(String msg);

    void showFollowTip(String msg);

    void hideTip();

}
