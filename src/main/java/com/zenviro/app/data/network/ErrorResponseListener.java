/*
 * Handles a failed Volley request: it first replays any cached reply stored under its key as a
 * cache success, then reports ERROR_NETWORK and calls onComplete; nothing happens without a
 * callback.
 */
package com.zenviro.app.data.network;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.cache.CacheDao;
import com.zenviro.app.data.cache.CacheEntry;

class ErrorResponseListener implements Response.ErrorListener {
  final ApiRequest owner;
  final ResponseCallback callback;
  final String key;

  ErrorResponseListener(ApiRequest owner, ResponseCallback callback, String key) {
    this.owner = owner;
    this.callback = callback;
    this.key = key;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    if (callback != null) {
      // A null or empty key, as passed by uploads and uncached GETs, skips the cache. The stored
      // entry is used whatever its expiry, so a caller can get onSuccess and then onError for the
      // same request.
      if (!TextUtils.isEmpty(key)) {
        CacheDao cachesDao = new CacheDao(TMHApplication.getInstance());
        CacheEntry cacheEntry = cachesDao.queryForId(key);
        if (cacheEntry != null) {
          ApiResponse response = new ApiResponse(cacheEntry.getJson());
          callback.onSuccess(true, response);
        }
      }
      callback.onError(ResultCodes.ERROR_NETWORK, TMHApplication.getInstance().getString(R.string.data_err_network));
      callback.onComplete();
    }
  }

}
