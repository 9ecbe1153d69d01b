/*
 * Turns each element of the recommendation response's book array into a Book by plugging
 * ModelParser.parseBook into JsonListParser's per-item parseItem hook.
 */
package com.zenviro.app.module.home.presenter;

import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class BookParser extends JsonListParser {

    /**
     * Presenter that created this parser, set once in the constructor.
     */
    final RecommendPresenter presenter;

    BookParser(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object parseItem(JSONObject jsonObject) {
        return parseBook(jsonObject);
    }

    public Book parseBook(JSONObject json) {
        return ModelParser.parseBook(json);
    }
}
