/*
 * parseItem overrides the JsonListParser hook and hands each JSON object to ModelParser.parseUser,
 * so FindPresenter's parseList call on the user array yields User objects.
 */
package com.zenviro.app.module.find.presenter;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class UserParser extends JsonListParser {

    final FindPresenter presenter;

    UserParser(FindPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public Object parseItem(JSONObject json) {
        return parseUser(json);
    }

    public User parseUser(JSONObject json) {
        return ModelParser.parseUser(json);
    }
}
