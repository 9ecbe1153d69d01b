/*
 * Runs SendCodeFragment.updateCountdown each time a message whose what equals
 * SendCodeFragment.countdownMessage reaches this handler; messages with any other what are
 * ignored.
 */
package com.zenviro.app.module.user.widget.login;

import android.os.Handler;
import android.os.Message;

//  发送验证码 界面 的倒计时 Handler
class SendCodeHandler extends Handler {
    final SendCodeFragment fragment;

    SendCodeHandler(SendCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case SendCodeFragment.countdownMessage:
                fragment.updateCountdown();
                break;
        }
    }
}
