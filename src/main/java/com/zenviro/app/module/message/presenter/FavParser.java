package com.zenviro.app.module.message.presenter;

import com.zenviro.app.data.bean.WorksRecord;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;
import com.zenviro.app.util.JsonUtils;

import org.json.JSONObject;

class FavParser extends JsonListParser {

    final FavListPresenter owner;

    FavParser(FavListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Object parseItem(JSONObject obj) {
        return parseFav(obj);
    }

    public WorksRecord parseFav(JSONObject obj) {
        WorksRecord item = ModelParser.parseFeedBlogSummary(obj);
        if (item != null) {
            JSONObject userObj = JsonUtils.optJSONObject(obj, "user");
            if (userObj != null) {
                item.setUser(ModelParser.parseUser(userObj));
            }
        }
        return item;
    }
}
