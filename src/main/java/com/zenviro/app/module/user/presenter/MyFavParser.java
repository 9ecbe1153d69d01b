/*
 * Turns each favourites JSON object into a WorksRecord with ModelParser.parseFeedBlogSummary and
 * sets the session user on it. parseItem overrides the JsonListParser hook by delegating to
 * parseFav.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.WorksRecord;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class MyFavParser extends JsonListParser {
    final MyFavListPresenter owner;

    MyFavParser(MyFavListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public Object parseItem(JSONObject jobj) {
        return parseFav(jobj);
    }


    public WorksRecord parseFav(JSONObject jobj) {
        WorksRecord item = ModelParser.parseFeedBlogSummary(jobj);
        // A null summary from ModelParser is returned without a user.
        if (item != null) {
            item.setUser(UserSession.getUser());
        }
        return item;
    }
}
