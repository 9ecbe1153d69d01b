/*
 * Refreshable view that is told when a sign-in succeeds.
 */
package com.zenviro.app.module.user.view;

import com.zenviro.app.base.RefreshView;

public interface SignInView extends RefreshView {

    void onSignInSuccess();
}
