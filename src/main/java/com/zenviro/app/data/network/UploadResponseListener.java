/*
 * Handles the raw string reply to a multipart upload: it first deletes the temporary compressed
 * images listed by ImageCompressTask, then parses the reply as JSON and passes it to
 * ApiRequest.handleResponse with caching off.
 */
package com.zenviro.app.data.network;

import com.android.volley.Response;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.logging.Logger;

class UploadResponseListener implements Response.Listener<String> {
  final ApiRequest owner;
  final List files;
  final ResponseCallback callback;

  UploadResponseListener(ApiRequest owner, List files, ResponseCallback callback) {
    this.owner = owner;
    this.files = files;
    this.callback = callback;
  }

  @Override
  public void onResponse(String response) {
    parseResponse(response);
  }

  public void parseResponse(String response) {
    // Temp files are removed before parsing, so they are deleted even when the reply is not valid
    // JSON; the null list from uploads without files skips this step.
    if (files != null && files.size() > 0) {
      int fileCount = files.size();
      for (int i = 0; i < fileCount; i++) {
        File tmpFile = new File((String) files.get(i));
        if (tmpFile.exists()) {
          tmpFile.delete();
        }
      }
    }
    Logger.debug(getClass(), "http response:" + response);
    try {
      JSONObject json = new JSONObject(response);
      owner.handleResponse(json, null, "", callback, false);
    } catch (JSONException e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onError(ResultCodes.ERROR_DATA, TMHApplication.getInstance().getString(R.string.data_err_data));
        callback.onComplete();
      }
    }
  }
}
