package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.WorksRecord;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

/**
 * Every WorksRecord is assigned the current session user.
 */
class TopicParser extends JsonListParser {
    final TopicListPresenter owner;

    TopicParser(TopicListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public Object parseItem(JSONObject jobj) {
        return parseTopic(jobj);
    }


    public WorksRecord parseTopic(JSONObject jobj) {
        WorksRecord item = ModelParser.parseFeedBlogSummary(jobj);
        // A null parse result is returned as null.
        if (item != null) {
            item.setUser(UserSession.getUser());
        }
        return item;
    }
}
