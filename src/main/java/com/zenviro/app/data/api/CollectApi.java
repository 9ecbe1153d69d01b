/*
 * Adds or removes a novel from the collection through the inherited getData. Both methods build
 * the same parameters and differ only in the endpoint path.
 */
package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * API for collecting
 */
public class CollectApi extends ApiRequest {
    public void collect(int novelId, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("id", "" + novelId);
        // type is sent as the fixed string "0" and id as the decimal text of novelId, so 42
        // becomes "42".
        rawParams.put("type", "0");
        getData("mem/collect", rawParams, callback);
    }

    public void cancelCollect(int novelId, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("id", "" + novelId);
        rawParams.put("type", "0");
        getData("mem/collectDelete", rawParams, callback);
    }
}
