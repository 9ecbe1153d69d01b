/*
 * Forwards a click to logout() on the SettingActivity it was built with; SettingActivity installs
 * it as the OK action of its logout confirmation dialog.
 */
package com.zenviro.app.module.settings;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.logout();
    }
}
