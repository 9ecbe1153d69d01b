/*
 * Reports the push SDK's unbind result: success clears the persistent bound flag and calls
 * listener.onSuccess(false, null); failure logs and forwards errorMessage to listener.onError.
 */
package com.zenviro.app.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.network.ResultCodes;
import com.zenviro.app.logging.Logger;

final class UnbindAccountCallback implements CommonCallback {

    /**
     * May be null; both callbacks check it before use.
     */
    final ResponseCallback listener;

    UnbindAccountCallback(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug(PushManager.class, "unBindAccount success");
        // Cleared before the listener runs, so a bindAccount call made from the listener is not
        // skipped.
        PushManager.setBound(false);
        if (listener != null) {
            listener.onSuccess(false, null);
        }

    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Logger.debug(PushManager.class, "unBindAccount failerr:" + errorCode + " - message:" + errorMessage);
        if (listener != null) {
            // Failures always reach the listener as ERROR_NETWORK with the push SDK's message.
            listener.onError(ResultCodes.ERROR_NETWORK, errorMessage);
        }
    }
}
