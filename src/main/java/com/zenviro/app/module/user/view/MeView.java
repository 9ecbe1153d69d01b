/*
 * Callbacks for the profile page: user info refreshed and login state changed.
 */
package com.zenviro.app.module.user.view;

import com.zenviro.app.base.RefreshView;

public interface MeView extends RefreshView {

    void refreshUserInfo();

    void onLoginStateChanged();
}
