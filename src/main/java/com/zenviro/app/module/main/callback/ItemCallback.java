package com.zenviro.app.module.main.callback;

import com.zenviro.app.data.bean.AccountInfo;

public interface ItemCallback {
    void showNotice(AccountInfo data);
}
