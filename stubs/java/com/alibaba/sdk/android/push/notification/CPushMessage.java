// Stand-in for Alibaba cloud push's CPushMessage (not served), written from its caller
// com.zenviro.app.push.TMHMessageReceiver; not the maker's code.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String content;

    public CPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
