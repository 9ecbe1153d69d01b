/*
 * Shows a startup banner from data saved on an earlier launch and fetches fresh data for the next
 * launch. loadCachedBanner parses the JSON stored under key data in the launch preferences. It
 * then calls requestStartup unconditionally, and that method writes the server's info object back
 * under the same key. A banner whose image file is not yet on disk is not returned, so a new image
 * can only appear on a later launch.
 */
package com.zenviro.app.data.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.bean.Banner;
import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.logging.Logger;
import com.zenviro.app.module.gallery.DownloadManager;
import com.zenviro.app.util.FileUtils;
import com.zenviro.app.util.ImageLoader;

import java.io.File;

import org.json.JSONObject;

/**
 * API for loading startup info
 */
public class StartupApi extends ApiRequest {
    public Banner loadCachedBanner() {
        SharedPreferences sp = TMHApplication.getInstance().getSharedPreferences("launch", 0);
        String data = sp.getString("data", "");
        Banner banner = null;
        // Empty or missing data skips parsing, and malformed JSON or a parse error is swallowed,
        // so banner stays null.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject rawData = new JSONObject(data);
                banner = parseBanner(rawData);
            } catch (Exception ignored) {
            }
        }

        // Refresh the cached startup info from the server.
        requestStartup(sp);
        // Returns the banner parsed from the previously stored data; the result of requestStartup
        // only reaches the preferences.
        return banner;
    }

    /**
     * Returns the banner only when its image is already cached locally; otherwise starts the download.
     */
    private Banner parseBanner(JSONObject rawData) {
        Banner banner = ModelParser.parseBanner(rawData);
        if (banner == null) {
            return null;
        }
        String imageUrl = banner.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            String cacheDir = FileUtils.getCacheDirPath(TMHApplication.getInstance());
            // The local file name is the ImageLoader hash of the URL bytes appended to the cache
            // directory path with no separator added, so one URL always maps to one file.
            String localPath = cacheDir + ImageLoader.hash(imageUrl.getBytes());
            if (!new File(localPath).exists()) {
                Logger.debug(this.getClass(), "startDownload");
                DownloadManager.getInstance().download(imageUrl,
                        localPath, new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(int percentage) {
                    }

                    @Override
                    public void onComplete() {
                        Logger.debug(this.getClass(), "downloadComplete");
                    }

                    @Override
                    public void onFail() {
                    }
                });
            } else {
                // Callers receive a local file path in imageUrl, not the remote URL.
                banner.setImageUrl(localPath);
                return banner;
            }

        }

        return null;
    }

    /**
     * Load startup info from server.
     */
    private void requestStartup(final SharedPreferences sp) {
        getData("version/start", null, true, false,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(boolean fromCache, ApiResponse apiResponse) {
                        JSONObject rawData = apiResponse.getInfo();
                        if (rawData != null) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("data", rawData.toString());
                            // commit writes synchronously, so the new data is stored before
                            // parseBanner starts any image download.
                            editor.commit();

                            // Called only to start the image download when the file is missing;
                            // the returned banner is discarded.
                            parseBanner(rawData);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {

                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }
}
