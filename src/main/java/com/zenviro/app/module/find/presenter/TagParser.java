/*
 * parseItem overrides the JsonListParser hook and passes each JSON object to ModelParser.parseTag,
 * so FindPresenter's parseList call on the tag array yields Tag objects.
 */
package com.zenviro.app.module.find.presenter;

import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class TagParser extends JsonListParser {

    final FindPresenter presenter;

    TagParser(FindPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public Object parseItem(JSONObject json) {
        return parseTag(json);
    }

    public Tag parseTag(JSONObject json) {
        return ModelParser.parseTag(json);
    }
}
