/*
 * Contract for receiving version information to show as a notice.
 */
package com.zenviro.app.module.main.callback;

import com.zenviro.app.data.bean.VersionInfo;

public interface NoticeCallback {
    void showNotice(VersionInfo data);
}
