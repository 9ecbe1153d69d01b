/*
 * Wraps the tag endpoints: search, detail, subscribing and shielding along with their removals,
 * the subscribed and shielded lists, hot tags, and a tag's members. Every call goes through
 * getData. Paged requests start from buildPageParams and then add their own keys.
 */
package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * API for tag operations
 */
public class TagApi extends ApiRequest {
    public void searchTags(String tagName, int page, ResponseCallback respCallback) {
        Map<String, String> rawParams = buildPageParams(page);
        // The name is passed through ImageLoader.encode before it is added, so callers pass the
        // raw text.
        rawParams.put("name", ImageLoader.encode(tagName));

        getData("tag/search", rawParams, respCallback);
    }

    /**
     * Sends the tag under the id key, whereas the subscribe and shield calls below send the same
     * kind of value under tagId.
     */
    public void loadTagDetail(int tagId, ResponseCallback respCallback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("id", "" + tagId);
        getData("tag/detail", rawParams, respCallback);
    }

    /**
     * Subscribe a tag.
     */
    public void subscribeTag(int tagId, ResponseCallback respCallback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("tagId", "" + tagId);
        // Subscribe, unsubscribe, shield and unshield each send only tagId and differ only in the
        // endpoint path.
        getData("mem/subscribe", rawParams, respCallback);
    }

    /**
     * Unsubscribe a tag.
     */
    public void unsubscribeTag(int tagId, ResponseCallback respCallback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("tagId", "" + tagId);
        getData("mem/subscribeDelete", rawParams, respCallback);
    }

    /**
     * Shield a tag.
     */
    public void shieldTag(int tagId, ResponseCallback respCallback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("tagId", "" + tagId);
        getData("mem/shield", rawParams, respCallback);
    }

    /**
     * Unshield a tag.
     */
    public void unshieldTag(int tagId, ResponseCallback respCallback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("tagId", "" + tagId);
        getData("mem/shieldDelete", rawParams, respCallback);
    }

    /**
     * Load subscription tags.
     */
    public void loadSubscribedTags(boolean ignoreCache, int page, ResponseCallback respCallback) {
        getData("mem/subscribeList", null, respCallback);
    }

    /**
     * Load shielded tags.
     */
    public void loadShieldedTags(boolean b, int page, ResponseCallback respCallback) {
        getData("mem/shieldList", null, respCallback);
    }

    /**
     * Load hot tags.
     */
    public void loadHotTags(ResponseCallback callback) {
        getData("tag/hotList", null, callback);
    }

    /**
     * Load all hot tags.
     */
    public void loadAllHotTags(boolean b, int page, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        // Uses the same endpoint as loadHotTags; the all flag set to "1" is the only difference
        // between the two requests.
        rawParams.put("all", "1");
        getData("tag/hotList", rawParams, callback);
    }

    public void loadTagMembers(int id, boolean b, int page, ResponseCallback callback) {
        // Page parameters from buildPageParams plus the tag id, turned into text by concatenation,
        // so 7 gives "7".
        Map<String, String> rawParams = buildPageParams(page);
        rawParams.put("id", id + "");
        getData("tag/memList", rawParams, callback);
    }
}
