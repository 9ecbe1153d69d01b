package com.zenviro.app.module.main.callback;

import com.zenviro.app.data.bean.AccountInfo;

public interface NoticeCallback {
    void showNotice(AccountInfo data);
}
