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
            // 101 matches the countdown message code that the login fragments send; each message
            // here advances the countdown by one tick.
            case 101:
                activity.tickCountdown();
                break;
        }
    }
}
