/*
 * parseItem overrides the JsonListParser hook and hands each JSON object to
 * ModelParser.parseBanner, so FindPresenter's parseList call on the banner array yields Banner
 * objects.
 */
package com.zenviro.app.module.find.presenter;

import com.zenviro.app.data.bean.Banner;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonListParser;

import org.json.JSONObject;

class BannerParser extends JsonListParser {

    final FindPresenter presenter;

    BannerParser(FindPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public Object parseItem(JSONObject json) {
        return parseBanner(json);
    }

    public Banner parseBanner(JSONObject json) {
        return ModelParser.parseBanner(json);
    }
}
