/*
 * Turns each collect-list JSON object into a WorksRecordItem with ModelParser.parseFeedBlogItem
 * and attaches the session user to it. parseItem overrides the JsonListParser hook by delegating
 * to parseCollect.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.WorksRecordItem;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class MyCollectParser extends JsonListParser {
    final MyCollectListPresenter owner;

    MyCollectParser(MyCollectListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public Object parseItem(JSONObject jobj) {
        return parseCollect(jobj);
    }


    public WorksRecordItem parseCollect(JSONObject jobj) {
        WorksRecordItem item = ModelParser.parseFeedBlogItem(jobj);
        // A null item from ModelParser passes through unchanged, with no user set.
        if (item != null) {
            item.setUser(UserSession.getUser());
        }
        return item;
    }
}
