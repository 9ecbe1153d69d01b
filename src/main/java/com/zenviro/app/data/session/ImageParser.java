package com.zenviro.app.data.session;

import com.zenviro.app.util.JsonListParser;
import com.zenviro.app.util.JsonUtils;

import org.json.JSONObject;

/**
 * A utility class for parsing JSON objects into a list of image URL strings.
 *
 */
final class ImageParser extends JsonListParser<String> {

    @Override
    public String parseItem(JSONObject json) {

        return parseImage(json);
    }

    /**
     * Parse a JSON object into an image URL string.
     * @param json The JSON object
     * @return An image URL string
     */
    public String parseImage(JSONObject json) {
        return JsonUtils.optString(json, "img", "");
    }

}
