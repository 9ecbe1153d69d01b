// Stand-in for Alibaba cloud push's CloudPushService (not served), written from its callers in
// com.zenviro.app.push; not the maker's code. There is no push server here: registering and
// binding are kept locally and answered through the callback.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {
    private String account;

    public void register(Context context, CommonCallback callback) {
        callback.onSuccess("registered");
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        String old = account;
        account = null;
        callback.onSuccess(old);
    }
}
