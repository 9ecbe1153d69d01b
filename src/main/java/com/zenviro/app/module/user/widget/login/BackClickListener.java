/*
 * Sends clicks on UserLoginActivity's left button to its onBackPressed, so they follow the same
 * back-stack rules as the back key.
 */
package com.zenviro.app.module.user.widget.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    BackClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
