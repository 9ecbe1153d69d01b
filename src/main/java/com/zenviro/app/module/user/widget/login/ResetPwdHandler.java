/*
 * Runs ResetPwdFragment.updateCountdown each time a message whose what equals
 * ResetPwdFragment.countdownMessage reaches this handler; messages with any other what are
 * ignored.
 */
package com.zenviro.app.module.user.widget.login;

import android.os.Handler;
import android.os.Message;

//  重置密码  界面的 倒计时 Handler
class ResetPwdHandler extends Handler {
    final ResetPwdFragment fragment;

    ResetPwdHandler(ResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case ResetPwdFragment.countdownMessage:
                fragment.updateCountdown();
                break;
        }
    }
}
