/*
 * Turns every message it receives into one LoadingActivity.tickCountdown call, ignoring the
 * message code.
 */
package com.zenviro.app.module.main;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final LoadingActivity activity;

    CountdownHandler(LoadingActivity loadingActivity) {
        activity = loadingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.tickCountdown();
    }
}
