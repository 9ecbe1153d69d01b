/*
 * Maps each JSON object of a recommendation category array to whatever ModelParser.parseWorks
 * returns, typed as Object, for RecommendWorksPresenter.
 */
package com.zenviro.app.module.home.presenter;

import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class WorksParser extends JsonListParser<Object> {

    final RecommendWorksPresenter presenter;

    WorksParser(RecommendWorksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object parseItem(JSONObject jsonObject) {
        return ModelParser.parseWorks(jsonObject);
    }
}
