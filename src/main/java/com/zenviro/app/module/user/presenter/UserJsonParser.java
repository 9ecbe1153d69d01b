/*
 * Turns each JSON item of a user list into a User by writing the object back to text and passing
 * it to ModelParser.parseUserJson. A null item yields null.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class UserJsonParser extends JsonListParser {
    final UserRelationListPresenter owner;

    UserJsonParser(UserRelationListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public Object parseItem(JSONObject json) {
        return parseUser(json);
    }

    public User parseUser(JSONObject json) {
        if (json != null) {
            return ModelParser.parseUserJson(json.toString());
        }
        return null;
    }
}
