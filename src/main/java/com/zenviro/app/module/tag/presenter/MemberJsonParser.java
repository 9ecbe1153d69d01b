/*
 * List parser for TagMembersPresenter that turns each JSON object of a member list into a User by
 * calling ModelParser.parseUser.
 */
package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class MemberJsonParser extends JsonListParser {
    final TagMembersPresenter owner;

    MemberJsonParser(TagMembersPresenter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object parseItem(JSONObject jo) {
        return parseUser(jo);
    }

    public User parseUser(JSONObject jo) {
        return ModelParser.parseUser(jo);
    }
}
