package com.zenviro.app.data.session;

import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

/**
 * A utility class for parsing JSON objects into a list of Works objects.
 */
final class WorksParser extends JsonListParser<Object> {

    @Override
    public Object parseItem(JSONObject json) {
        return ModelParser.parseWorks(json);
    }

}
