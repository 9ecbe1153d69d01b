/*
 * Turns each JSON object of an answer list into a TopicAnswer through ModelParser and sets the
 * session user as its author. parseItem overrides the JsonListParser hook by delegating to
 * parseAnswer.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class AnswerParser extends JsonListParser {
    final AnswerListPresenter owner;

    AnswerParser(AnswerListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public Object parseItem(JSONObject jobj) {
        return parseAnswer(jobj);
    }

    public TopicAnswer parseAnswer(JSONObject jobj) {
        TopicAnswer item = ModelParser.parseTopicAnswer(jobj);
        // A null result from ModelParser is returned as it is, with no author set.
        if (item != null) {
            item.setAuthor(UserSession.getUser());
        }
        return item;
    }
}
