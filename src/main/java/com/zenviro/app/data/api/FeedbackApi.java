/*
 * Submits reports and free-text feedback through the inherited postData, passing null as its third
 * argument. A report carries a type, a target id and text, while feedback carries only text.
 */
package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * API for reports and feedback
 */
public class FeedbackApi extends ApiRequest {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    /**
     * Submit a report
     */
    public void addReport(int type, int id, String content, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        // type and id are sent as decimal strings, and content goes unchanged under the cont key,
        // the same key addFeedback uses.
        rawParams.put("type", "" + type);
        rawParams.put("id", "" + id);
        rawParams.put("cont", content);
        postData("report/add", rawParams, null, callback);
    }

    public void addFeedback(String message, ResponseCallback callback) {
        Map<String, String> rawParams = new HashMap<String, String>();
        rawParams.put("cont", message);
        postData("feedback/add", rawParams, null, callback);
    }
}
