/*
 * Turns each reply-list JSON object into a CommentRecord with ModelParser.parseFeedCommentItem and
 * sets the session user on it. parseItem overrides the JsonListParser hook by delegating to
 * parseComment.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.CommentRecord;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class MyCommentParser extends JsonListParser {
    final MyCommentListPresenter owner;

    MyCommentParser(MyCommentListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public Object parseItem(JSONObject jobj) {
        return parseComment(jobj);
    }

    public CommentRecord parseComment(JSONObject jobj) {
        CommentRecord item = ModelParser.parseFeedCommentItem(jobj);
        // A null item from ModelParser is returned as null, with no user attached.
        if (item != null) {
            item.setUser(UserSession.getUser());
        }
        return item;
    }
}
