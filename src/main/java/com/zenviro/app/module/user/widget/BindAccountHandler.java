/*
 * Receives messages on the handler's looper and forwards each countdown message to the
 * bind-account activity's tickCountdown. Messages with any other code fall through the switch and
 * are ignored.
 */
package com.zenviro.app.module.user.widget;

import android.os.Handler;
import android.os.Message;

class BindAccountHandler extends Handler {
    final UserBindAccountActivity activity;

    BindAccountHandler(UserBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Each countdown message advances the countdown by one tick.
            case UserBindAccountActivity.MSG_COUNTDOWN:
                activity.tickCountdown();
                break;
        }
    }
}
