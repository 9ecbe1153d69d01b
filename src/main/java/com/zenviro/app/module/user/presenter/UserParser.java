/*
 * Maps each JSON object of a member search result to a User by handing its string form to
 * ModelParser.parseUserJson. parseItem overrides the JsonListParser hook by delegating to
 * parseUser.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class UserParser extends JsonListParser {
    final UserListPresenter owner;

    UserParser(UserListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public Object parseItem(JSONObject jobj) {
        return parseUser(jobj);
    }


    public User parseUser(JSONObject jobj) {
        // A null object returns null without calling ModelParser.
        return jobj != null ? ModelParser.parseUserJson(jobj.toString()) : null;
    }
}
