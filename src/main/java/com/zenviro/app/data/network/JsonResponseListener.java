/*
 * Volley success listener for GET requests: it logs the JSON and forwards it, together with the
 * cache DAO, cache key and useCache flag captured by requestData, to ApiRequest.handleResponse,
 * which decides on caching and callbacks.
 */
package com.zenviro.app.data.network;

import com.android.volley.Response;

import org.json.JSONObject;

import com.zenviro.app.data.cache.CacheDao;
import com.zenviro.app.logging.Logger;

class JsonResponseListener implements Response.Listener<JSONObject> {
  final ApiRequest owner;
  final CacheDao cache;
  final String cacheKey;
  final ResponseCallback callback;
  final boolean useCache;

  JsonResponseListener(ApiRequest owner, CacheDao cache, String cachekey, ResponseCallback callback, boolean useCache) {
    this.owner = owner;
    this.cache = cache;
    this.cacheKey = cachekey;
    this.callback = callback;
    this.useCache = useCache;
  }

  @Override
  public void onResponse(JSONObject response) {
    deliverResponse(response);
  }

  public void deliverResponse(JSONObject response) {
    Logger.debug(getClass(), "http response:" + response);
    owner.handleResponse(response, cache, cacheKey, callback, useCache);
  }
}
