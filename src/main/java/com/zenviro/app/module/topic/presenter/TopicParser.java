/*
 * Supplies the per-item step for topic lists loaded by TopicListPresenter: parseItem returns
 * ModelParser.parseTopic of each JSON item.
 */
package com.zenviro.app.module.topic.presenter;

import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class TopicParser extends JsonListParser {
    final TopicListPresenter presenter;

    TopicParser(TopicListPresenter topicListPresenter) {
        super();
        this.presenter = topicListPresenter;
    }

    @Override
    public Object parseItem(JSONObject json) {
        return parseTopic(json);
    }

    /**
     * Same result as parseItem, typed as Topic.
     */
    public Topic parseTopic(JSONObject json) {
        return ModelParser.parseTopic(json);
    }
}
