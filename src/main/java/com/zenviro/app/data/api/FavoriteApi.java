/*
 * Adds or removes a favorite on a topic through the inherited getData, sending the topic id and a
 * fixed type of "0". The two methods differ only in the endpoint path.
 */
package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class FavoriteApi extends ApiRequest {
    public void favorite(int topicId, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("id", "" + topicId);
        rawParams.put("type", "0");
        getData("mem/fav", rawParams, callback);
    }

    public void cancelFavorite(int topicId, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("id", "" + topicId);
        rawParams.put("type", "0");
        // Uses exactly the parameters favorite sends; only the path differs.
        getData("mem/favDelete", rawParams, callback);
    }
}
