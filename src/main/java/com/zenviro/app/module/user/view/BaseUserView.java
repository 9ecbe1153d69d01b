/*
 * Refreshable view with a single callback, onUserChanged, for changes to user data.
 */
package com.zenviro.app.module.user.view;

import com.zenviro.app.base.RefreshView;

public interface BaseUserView extends RefreshView {

    void onUserChanged();
}
