/*
 * Unpacks the server's JSON envelope once at construction: status, msg and cache_time from the top
 * level, and list, info and count from inside data. Missing fields fall back to 0, an empty string
 * or null; without data, list and info stay null and count stays 0.
 */
package com.zenviro.app.data.network;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenviro.app.util.JsonUtils;

public class ApiResponse {
  private int status;
  private String message;
  private int cacheTime;
  private JSONArray list;
  private JSONObject info;
  private JSONObject data;
  private int count;

  public ApiResponse(JSONObject jsonObject) {
    // A missing status reads as 0, which handleResponse treats as success.
    status = JsonUtils.optInt(jsonObject, "status", 0);
    message = JsonUtils.optString(jsonObject, "msg", "");
    cacheTime = JsonUtils.optInt(jsonObject, "cache_time", 0);
    data = JsonUtils.optJSONObject(jsonObject, "data");
    if (data != null) {
      list = JsonUtils.optJSONArray(data, "list");
      info = JsonUtils.optJSONObject(data, "info");
      count = JsonUtils.optInt(data, "count", 0);
    }
  }

  public int getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }

  public int getCacheTime() {
    return cacheTime;
  }

  public JSONArray getList() {
    return list;
  }

  public JSONObject getInfo() {
    return info;
  }

  public int getCount() {
    return count;
  }

  public JSONObject getData() {
    return data;
  }

}
