package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

/**
 * List parser for TagFeedPresenter that maps each JSON object of a tag feed to the result of
 * ModelParser.parseWorks.
 */
class TagFeedJsonParser extends JsonListParser<Object>{
    final TagFeedPresenter owner;

    TagFeedJsonParser(TagFeedPresenter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object parseItem(JSONObject jo) {
        return ModelParser.parseWorks(jo);
    }
}
