/*
 * Refreshable view that is notified when a User is loaded and when it is updated.
 */
package com.zenviro.app.module.user.view;

import com.zenviro.app.data.bean.User;

import com.zenviro.app.base.RefreshView;

public interface UserView extends RefreshView {


    void onUserLoaded(User user);

    void onUserUpdated(User user);


}
