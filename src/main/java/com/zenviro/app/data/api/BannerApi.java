package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

/**
 * API for loading banners
 */
public class BannerApi extends ApiRequest {

    /**
     * Passes null params; ignoreCache goes to ApiRequest's getData overload as forceUpdate.
     */
    public void loadBanners(boolean ignoreCache, ResponseCallback callback) {
        getData("banner/banners", null, ignoreCache, false, callback);
    }
}
