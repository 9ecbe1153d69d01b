// Stand-in for Alibaba cloud push's CommonCallback (not served), written from its callers in
// com.zenviro.app.push; not the maker's code.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
