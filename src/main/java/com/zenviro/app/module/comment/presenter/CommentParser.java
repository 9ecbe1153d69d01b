/*
 * Turns each JSON element of a comment list into a Comment via ModelParser; the JsonListParser
 * base calls parseItem per element, and CommentPresenter.parseResponse builds one per response.
 */
package com.zenviro.app.module.comment.presenter;

import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class CommentParser extends JsonListParser {
    final CommentPresenter presenter;

    CommentParser(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object parseItem(JSONObject json) {
        return parseComment(json);
    }

    public Comment parseComment(JSONObject json) {
        return ModelParser.parseComment(json);
    }
}
