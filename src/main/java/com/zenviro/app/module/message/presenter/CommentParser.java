package com.zenviro.app.module.message.presenter;

import com.zenviro.app.data.bean.CommentRecord;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;
import com.zenviro.app.util.JsonUtils;

import org.json.JSONObject;

class CommentParser extends JsonListParser {

    final CommentListPresenter owner;

    CommentParser(CommentListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Object parseItem(JSONObject obj) {
        return parseComment(obj);
    }

    public CommentRecord parseComment(JSONObject obj) {
        CommentRecord item = ModelParser.parseFeedCommentItem(obj);
        if (item != null) {
            JSONObject userObj = JsonUtils.optJSONObject(obj, "user");
            if (userObj != null) {
                item.setUser(ModelParser.parseUser(userObj));
            }
        }
        return item;
    }
}
