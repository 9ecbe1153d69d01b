/*
 * Logs the outcome of cloud channel registration under the OneSDKApi tag; neither success nor
 * failure changes any state.
 */
package com.zenviro.app.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

final class PushInitCallback implements CommonCallback {
    @Override
    public void onSuccess(String response) {
        Log.d("OneSDKApi", "init cloudchannel success");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.d("OneSDKApi", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
