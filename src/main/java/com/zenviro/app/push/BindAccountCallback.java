/*
 * Handles the push SDK's bind result: success logs and sets the persistent bound flag, failure
 * only logs.
 */
package com.zenviro.app.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.zenviro.app.logging.Logger;

final class BindAccountCallback implements CommonCallback {
    @Override
    public void onSuccess(String response) {
        Logger.debug(PushManager.class, "bind account success");
        PushManager.setBound(true);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        // The flag stays unset, so the next bindAccount call tries again.
        Logger.debug(PushManager.class, "bind account failerr:" + errorCode + " - message:" + errorMessage);
    }
}
