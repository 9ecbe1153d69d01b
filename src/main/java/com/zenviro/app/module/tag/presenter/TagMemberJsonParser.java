/*
 * List parser used by TagDetailLoadCallback for the mem_list array of a tag detail response. Each
 * JSON object becomes a User through ModelParser.parseUser, the same mapping that MemberJsonParser
 * applies to the full member list.
 */
package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class TagMemberJsonParser extends JsonListParser {
    final TagDetailLoadCallback owner;

    TagMemberJsonParser(TagDetailLoadCallback owner) {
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
