// Stand-in for Alibaba cloud push's MessageReceiver (not served), written from its subclass
// com.zenviro.app.push.TMHMessageReceiver; not the maker's code. A received broadcast carrying
// the extra "content" (the message body) becomes one onMessage call.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_CONTENT)) {
            return;
        }
        onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_CONTENT)));
    }

    protected abstract void onMessage(Context context, CPushMessage message);
}
