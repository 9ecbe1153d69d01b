package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

/**
 * API for loading banners
 */
public class BannerApi extends ApiRequest {

    /**
     * Passes null params; the boolean false and ignoreCache go to ApiRequest's getData overload.
     */
    public void loadBanners(boolean ignoreCache, ResponseCallback callback) {
        getData("banner/banners", null, false, ignoreCache, callback);
    }
}
