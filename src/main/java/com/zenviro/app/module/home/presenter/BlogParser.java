/*
 * Turns each element of the recommendation response's blog array into a Blog by plugging
 * ModelParser.parseBlog into JsonListParser's per-item parseItem hook.
 */
package com.zenviro.app.module.home.presenter;

import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class BlogParser extends JsonListParser {

    /**
     * Presenter that created this parser, set once in the constructor.
     */
    final RecommendPresenter presenter;

    BlogParser(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object parseItem(JSONObject jsonObject) {
        return parseBlog(jsonObject);
    }

    public Blog parseBlog(JSONObject json) {
        return ModelParser.parseBlog(json);
    }
}
