/*
 * Supplies the per-item step for answer lists loaded by TopicAnswerListPresenter: parseItem
 * returns ModelParser.parseTopicAnswer of each JSON item.
 */
package com.zenviro.app.module.topic.presenter;

import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class AnswerParser extends JsonListParser {
    final TopicAnswerListPresenter presenter;

    AnswerParser(TopicAnswerListPresenter topicAnswerListPresenter) {
        super();
        presenter = topicAnswerListPresenter;
    }

    @Override

    public Object parseItem(JSONObject json) {
        return parseAnswer(json);
    }

    /**
     * Gives the same result as parseItem, typed as TopicAnswer instead of Object.
     */
    public TopicAnswer parseAnswer(JSONObject json) {
        return ModelParser.parseTopicAnswer(json);
    }
}
