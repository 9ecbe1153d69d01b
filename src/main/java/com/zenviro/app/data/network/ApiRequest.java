/*
 * Builds signed GET URLs and multipart POST requests for a remote API, queues them on the shared
 * Volley queue, and routes replies back to a ResponseCallback. requestData first looks in a local
 * cache under a hash of the request and answers from it when fresh; otherwise it sends a GET whose
 * listener passes the JSON to handleResponse, which reports errors, stores cacheable replies and
 * calls onSuccess. Uploads go through uploadFiles, which may hand large images to a worker thread
 * for compression before uploadMultipart sends them. The paths shown that report to a non-null
 * callback end with onComplete after onSuccess or onError.
 */
package com.zenviro.app.data.network;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.request.SimpleMultiPartRequest;
import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.cache.CacheDao;
import com.zenviro.app.data.cache.CacheEntry;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.logging.Logger;
import com.zenviro.app.util.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiRequest {
  /**
   * Read once from the zenviro.api.url system property when the class loads, with the built-in
   * address as fallback; every URL and cache key starts with it.
   */
  private static final String baseUrl = System.getProperty("zenviro.api.url", "https://www.api.example/");
  private static String signKey = "SIGN_KEY_PLACEHOLDER";
  /**
   * Both are filled lazily by buildSignedUrl on its first call; buildUserParams reads them as they
   * stand, so it sees null until some URL has been built.
   */
  private static String appVersion;
  private static String deviceId;
  private static final String platform = "android";

  /**
   * Used by the one-argument buildPageParams and by isLastPage's arithmetic.
   */
  public static final int defaultPageSize = 20;

  protected Map<String, String> buildPageParams(int pageNum) {
    return buildPageParams(pageNum, defaultPageSize);
  }

  /**
   * Both numbers go in as decimal strings: page 3 with the default size gives page=3 and size=20.
   */
  public Map<String, String> buildPageParams(int pageNum, int pageSize) {
    Map<String, String> params = new HashMap<>();
    params.put("page", "" + pageNum);
    params.put("size", "" + pageSize);
    return params;
  }

  /**
   * Collects the user id plus the device fields that buildSignedUrl also adds, but unencoded and
   * with a space between release and display; nonce is the current Unix time in seconds.
   */
  protected HashMap<String, String> buildUserParams(int uid) {
    HashMap<String, String> params = new HashMap<>();
    params.put("userId", "" + uid);
    params.put("system", platform);
    params.put("version", appVersion);
    params.put("nonce", "" + System.currentTimeMillis() / 1000);
    params.put("deviceId", deviceId);
    params.put("osv", Build.VERSION.RELEASE + " " + Build.DISPLAY);
    params.put("brand", Build.BRAND);
    params.put("model", Build.MODEL);
    params.put("channel", TMHApplication.getInstance().getChannel());
    return params;
  }

  /**
   * Always asks buildSignedUrl to add the session user id, whatever the caller later passes as
   * includeUid for the cache key.
   */
  public static String buildUrl(String api, Map<String, String> params) {
    return buildSignedUrl(api, params, true);
  }

  /**
   * Fixed device fields come first, then the session user id, then caller params in map iteration
   * order, and signUrl adds sign last. OS, brand, model and channel are encoded here, but caller
   * keys and values are appended exactly as given.
   */
  protected static String buildSignedUrl(String api, Map<String, String> params, boolean includeUid) {

    // Looked up only on the first call and then kept for the life of the process.
    if (appVersion == null) {
      appVersion = ImageLoader.getVersionName(TMHApplication.getInstance());
    }

    if (deviceId == null) {
      deviceId = ImageLoader.getDeviceId(TMHApplication.getInstance());
    }

    StringBuffer apiUrl = new StringBuffer();
    apiUrl.append(baseUrl).append(api);
    apiUrl.append("?system=" + platform);
    apiUrl.append("&version=" + appVersion);
    // Seconds rather than milliseconds: 1234567 ms gives 1234.
    apiUrl.append("&nonce=" + System.currentTimeMillis() / 1000);
    apiUrl.append("&deviceId=" + deviceId);
    apiUrl.append("&osv=" + ImageLoader.encode(Build.VERSION.RELEASE + "_" + Build.DISPLAY));
    apiUrl.append("&brand=" + ImageLoader.encode(Build.BRAND));
    apiUrl.append("&model=" + ImageLoader.encode(Build.MODEL));
    apiUrl.append("&channel=" + ImageLoader.encode(TMHApplication.getInstance().getChannel()));

    // The session id is added only when requested, when logged in, and when the caller did not
    // pass userId, so these two sources never both put a userId in the query.
    if (includeUid && UserSession.isLoggedIn() && (params == null || !params.containsKey("userId"))) {
      apiUrl.append("&userId=" + UserSession.getUser().getUserId());
    }

    try {
      if (params != null && params.size() != 0) {
        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        String key = null;
        String val = null;
        while (entries.hasNext()) {
          Map.Entry<String, String> entry = entries.next();
          key = entry.getKey();
          val = entry.getValue();
          apiUrl.append("&").append(key + "=" + val);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Signing has to come last because computeSignature parses this exact string; anything
    // appended afterwards would not be covered by the hash.
    String url = signUrl(apiUrl.toString());
    return url;
  }

  /**
   * Keys on base URL, API path, system, the optional session user id and caller params, leaving
   * out version, nonce and the device fields; since nonce changes every second, including it would
   * make every key unique. A ticker param is skipped as well. Unlike buildSignedUrl, the session
   * id is added even when params already holds userId.
   */
  protected String buildCacheKey(String api, Map<String, String> params, boolean includeUid) {
    StringBuffer apiUrl = new StringBuffer();
    apiUrl.append(baseUrl).append(api);
    apiUrl.append("?system=" + platform);

    if (includeUid && UserSession.isLoggedIn()) {
      apiUrl.append("&userId=" + UserSession.getUser().getUserId());
    }

    try {
      if (params != null && params.size() != 0) {
        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        String key = null;
        String val = null;
        while (entries.hasNext()) {
          Map.Entry<String, String> entry = entries.next();
          key = entry.getKey();
          val = entry.getValue();
          if ("ticker".equals(key)) {
            continue;
          }
          apiUrl.append("&").append(key + "=" + val);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    String cacheKey = ImageLoader.hashString(apiUrl.toString());
    return cacheKey;
  }

  protected static String signUrl(String url) {
    return appendSignature(url, signKey);
  }

  private static String appendSignature(String url, String signKey) {
    String sign = computeSignature(url, signKey);
    String signedUrl = url + "&sign=" + sign;
    return signedUrl;
  }

  // Hashes the query parameters except deviceId and nonce, which are appended after the key instead.
  private static String computeSignature(String url, String signKey) {
    // Built from the query text rather than from the caller's map, so the hash covers exactly what
    // was appended to the URL.
    HashMap<String, String> param = new HashMap<>();
    String signature = "";

    // An empty URL, or one without exactly one '?' followed by a non-empty query, gives an empty
    // signature, and appendSignature then adds sign= with nothing after it.
    if (TextUtils.isEmpty(url)) {
      return signature;
    }

    String[] urlParts = url.split("\\?");
    if (urlParts.length != 2 || TextUtils.isEmpty(urlParts[1])) {
      return signature;
    }

    String[] params = urlParts[1].split("&");
    String name = "";
    String value = "";
    String deviceIdValue = "";
    String nonce = "";

    for (String kv : params) {
      if (TextUtils.isEmpty(kv)) {
        continue;
      }

      // Only the text between the first and second '=' counts as the value; a bare name such as a
      // gives the value ''.
      String[] pair = kv.split("=");
      name = pair.length > 0 ? pair[0] : "";
      value = pair.length > 1 ? pair[1] : "";

      if ("deviceId".equals(name)) {
        deviceIdValue = value;
        continue;
      }
      if ("nonce".equals(name)) {
        nonce = value;
        continue;
      }
      // A repeated name overwrites the earlier entry, so only its last value is signed.
      param.put(name, value);
    }

    String signEntriesStr = ImageLoader.joinParams(param);
    // The order of the tail feeds the hash: joined params, then the key, then the device id, then
    // the nonce. With deviceId d and nonce 5 the string is the joined params followed by the key,
    // then d, then 5.
    String signStr = signEntriesStr + signKey + deviceIdValue + nonce;
    Logger.debug(ApiRequest.class, "signature before:" + signEntriesStr);

    signature = ImageLoader.hashString(signStr);
    Logger.debug(ApiRequest.class, "signature after:" + signature);

    return signature;
  }

  /**
   * The URL is built with no caller params, so POST fields travel only in the multipart body and
   * are not part of the signature. needRemoveFiles goes to UploadResponseListener, which deletes
   * those files once a reply arrives; the error listener gets no cache key, so a failed upload
   * never falls back to cache.
   */
  void uploadMultipart(String api, Map<String, String> posts, Map<String, String> files, List<String> needRemoveFiles,
      ResponseCallback callback) {
    String url = buildUrl(api, null);
    Logger.debug(getClass(), "request url:" + url);
    Logger.debug(getClass(), "post param:" + posts);
    Logger.debug(getClass(), "post files:" + files);
    SimpleMultiPartRequest request = new SimpleMultiPartRequest(Request.Method.POST, url, new UploadResponseListener(this, needRemoveFiles, callback),
        createErrorListener(callback, null));
    if (files != null && files.size() > 0) {
      Iterator<Map.Entry<String, String>> fileEntries = files.entrySet().iterator();
      while (fileEntries.hasNext()) {
        Map.Entry<String, String> fileEntry = fileEntries.next();
        // Each key is the form field name and each value a local file path.
        request.addFile(fileEntry.getKey().toString(), fileEntry.getValue().toString());
      }
    }
    if (posts != null && posts.size() > 0) {
      Iterator<Map.Entry<String, String>> postEntries = posts.entrySet().iterator();
      while (postEntries.hasNext()) {
        Map.Entry<String, String> postEntry = postEntries.next();
        request.addStringParam(postEntry.getKey().toString(), postEntry.getValue().toString());
      }
    }
    RequestManager.getInstance().addRequest(request);
  }

  /**
   * With any files, compression runs on a new thread that calls uploadMultipart itself, and this
   * method returns at once; with none, the request is queued on the caller's thread. imageKey
   * names a post field whose text holds file paths to be rewritten to the compressed copies.
   */
  protected void uploadFiles(String api, String imageKey, Map<String, String> posts, Map<String, String> files, ResponseCallback callback) {
    if (files != null && files.size() > 0) {
      new Thread(new ImageCompressTask(this, imageKey, posts, files, api, callback)).start();
      return;
    }
    uploadMultipart(api, posts, files, null, callback);
  }

  protected void postData(String api, Map<String, String> posts, Map<String, String> files, ResponseCallback callback) {
    // imageKey is null, so no post field text is rewritten.
    uploadFiles(api, null, posts, files, callback);
  }

  protected void getData(String api, Map<String, String> params, ResponseCallback callback) {
    // Skips the cache completely: no lookup, and nothing is stored or used as a fallback.
    requestData(api, params, false, false, false, callback);
  }

  protected void getData(String api, Map<String, String> params, boolean forceUpdate, boolean includeUid, ResponseCallback callback) {
    // includeUid affects only the cache key here, since buildUrl always asks for the user id in
    // the URL.
    requestData(api, params, true, includeUid, forceUpdate, callback);
  }

  private void requestData(final String api, final Map<String, String> params, boolean useCache, boolean includeUid, boolean forceUpdate, final ResponseCallback callback) {
    String key = null;
    CacheEntry cacheData = null;
    CacheDao cacheDao = null;
    if (useCache) {
      cacheDao = new CacheDao(TMHApplication.getInstance());
      key = buildCacheKey(api, params, includeUid);
      cacheData = cacheDao.queryForId(key);
      Logger.debug(getClass(), "cacheData:" + cacheData);
      if (cacheData != null) {
        // Forcing an update zeroes the stored expiry rather than deleting the entry, so
        // ErrorResponseListener can still fall back to the old data if the network call fails.
        if (forceUpdate) {
          cacheData.setExpire(0L);
          cacheDao.update(cacheData);
        } else if (!cacheDao.isExpired(cacheData)) {
          // A fresh entry answers straight away with isCacheData true, and no request is queued.
          callback.onSuccess(true, new ApiResponse(cacheData.getJson()));
          callback.onComplete();
          return;
        }
      }
    }

    String url = buildUrl(api, params);
    Logger.debug(getClass(), "request url:" + url);
    // The same key goes to both listeners: the success listener stores a new entry under it and
    // the error listener reads the old one. When useCache is false both key and cacheDao are null.
    Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, null, createResponseListener(cacheDao, key, callback, useCache), createErrorListener(callback, key));
    RequestManager.getInstance().addRequest(request);
  }

  private Response.ErrorListener createErrorListener(final ResponseCallback callback, final String key) {
    return new ErrorResponseListener(this, callback, key);
  }

  private Response.Listener<JSONObject> createResponseListener(final CacheDao cacheDao, final String key, final ResponseCallback callback, final boolean useCache) {
    return new JsonResponseListener(this, cacheDao, key, callback, useCache);
  }

  /**
   * Shared by the GET and upload paths. A null reply reports ERROR_DATA; a negative status reports
   * the server's own status and msg; zero or positive counts as success. A successful reply is
   * stored only when cache_time is above zero and requestData supplied a CacheDao and key.
   */
  void handleResponse(JSONObject jsonObject, CacheDao cacheDao, String key, ResponseCallback callback, boolean useCache) {
    if (jsonObject == null) {
      if (callback != null) {
        callback.onError(ResultCodes.ERROR_DATA, TMHApplication.getInstance().getString(R.string.data_err_data));
        callback.onComplete();
      }
      return;
    }

    ApiResponse response = new ApiResponse(jsonObject);
    if (response.getStatus() < 0) {
      if (callback != null) {
        callback.onError(response.getStatus(), response.getMessage());
        callback.onComplete();
      }
      return;
    } else {
      if (cacheDao != null && useCache && response.getCacheTime() > 0) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.setData(jsonObject.toString());
        cacheEntry.setExpire(response.getCacheTime());
        cacheEntry.setKey(key);
        cacheDao.createOrUpdate(cacheEntry);
      }
    }

    if (callback != null) {
      callback.onSuccess(false, response);
      callback.onComplete();
    }
  }

  /**
   * Last page when the count is used up or the list is missing or empty; a null response counts as
   * not last. With count 45, pageIndex 2 gives 45 - 40 = 5, so more remain; pageIndex 3 gives -15,
   * so it is the last. Pages are assumed to hold defaultPageSize items.
   */
  public static boolean isLastPage(int pageIndex, ApiResponse response) {
    return response != null && ((response.getCount() - pageIndex * defaultPageSize <= 0) || response.getList() == null || response.getList().length() == 0);
  }
}
