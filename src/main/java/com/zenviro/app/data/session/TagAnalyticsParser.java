package com.zenviro.app.data.session;

import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

/**
 * A utility class for parsing JSON objects into a list of Tag objects with analytics data.
 */
final class TagAnalyticsParser extends JsonListParser<Tag> {

    @Override
    public Tag parseItem(JSONObject json) {
        return parseTagAnalytics(json);
    }

    /**
     * Parse a JSON object into a Tag object with analytics data.
     * @param json The JSON object
     * @return A Tag object
     */
    public Tag parseTagAnalytics(JSONObject json) {
        return ModelParser.parseTagWithAnalytics(json);
    }

}
