package com.zenviro.app.data.session;

import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

/**
 * A utility class for parsing JSON objects into a list of Blog objects.
 *
 */
final class BlogParser extends JsonListParser<Blog> {

    @Override
    public Blog parseItem(JSONObject json) {
        return parseBlog(json);
    }

    /**
     * Parse a JSON object into a Blog object.
     * @param json The JSON object
     * @return A Blog object
     */
    public Blog parseBlog(JSONObject json) {
        return ModelParser.parseBlogBrief(json);
    }

}
