package com.zenviro.app.data.session;

import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

/**
 * A utility class for parsing JSON objects into a list of Tag objects.
 */
final class TagParser extends JsonListParser<Tag> {

    @Override
    public Tag parseItem(JSONObject json) {
        return parseTag(json);
    }

    /**
     * Parse a JSON object into a Tag object.
     * @param json The JSON object
     * @return A Tag object
     */
    public Tag parseTag(JSONObject json) {
        return ModelParser.parseTag(json);
    }

}
