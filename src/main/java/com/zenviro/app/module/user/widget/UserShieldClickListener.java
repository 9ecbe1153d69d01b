/*
 * Forwards taps on UserActivity's shield button to presenter.toggleBlock for the loaded user; the
 * listener is attached only once user is set.
 */
package com.zenviro.app.module.user.widget;

import android.view.View;

class UserShieldClickListener implements View.OnClickListener {

    final UserActivity activity;

    UserShieldClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.toggleBlock(activity.user);
    }

}
