/*
 * Loads paged lists from the reply/replyMe and mem/favMe endpoints. Each method builds its
 * parameters from the page number with the inherited buildPageParams and sends them with getData.
 */
package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

public class MessageApi extends ApiRequest {

    public void loadRepliesToMe(boolean ignoreCache, int page, ResponseCallback callback) {
        getData("reply/replyMe",
                buildPageParams(page), ignoreCache, true, callback);
    }

    public void loadFavoritesToMe(boolean ignoreCache, int page, ResponseCallback callback) {
        getData("mem/favMe",
                buildPageParams(page), callback);
    }
}
