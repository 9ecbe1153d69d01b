package com.zenviro.app.module.main.callback;

import com.zenviro.app.data.bean.MainInfo;

public interface ItemCallback {
    void onResult(MainInfo data);
}
