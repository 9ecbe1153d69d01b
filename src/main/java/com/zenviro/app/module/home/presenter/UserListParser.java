/*
 * Converts each recommended-user JSON object into a User for RecommendUserPresenter by serializing
 * it to a string for ModelParser.parseUserJson; a null object maps to null without a call.
 */
package com.zenviro.app.module.home.presenter;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class UserListParser extends JsonListParser {

    final RecommendUserPresenter presenter;

    UserListParser(RecommendUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object parseItem(JSONObject jsonObject) {
        return parseUser(jsonObject);
    }

    public User parseUser(JSONObject json) {
        return (null != json) ? ModelParser.parseUserJson(json.toString()) : null;
    }
}
