/*
 * Asks the server about a newer app version by calling version/check through the inherited getData
 * with no parameters.
 */
package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

/**
 * 版本升级相关网络请求接口
 */
public class VersionApi extends ApiRequest {

    /**
     * 版本更新检测
     * @param callback
     */
    public void checkVersion(ResponseCallback callback) {
        String url = "version/check";
        getData(url, null, callback);
    }
}
