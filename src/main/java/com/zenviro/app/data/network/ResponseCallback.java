/*
 * Result interface; isCacheData is true when the reply came from the local cache.
 */
package com.zenviro.app.data.network;

public interface ResponseCallback {

  void onSuccess(boolean isCacheData, ApiResponse data);

  void onError(int status, String errMsg);

  void onComplete();

}
