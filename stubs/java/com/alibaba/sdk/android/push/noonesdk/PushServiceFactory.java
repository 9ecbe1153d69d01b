// Stand-in for Alibaba cloud push's PushServiceFactory (not served), written from its caller
// com.zenviro.app.push.PushManager; not the maker's code.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService service;

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new CloudPushService();
        }
    }

    /** Null until init(Context) has run, as callers check. */
    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }
}
