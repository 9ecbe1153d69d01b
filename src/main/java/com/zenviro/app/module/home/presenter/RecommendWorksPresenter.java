/*
 * Loads the full list for one recommendation category. The category key both selects the request
 * and names the response array to parse. load sets the key field before the request, and
 * parseResponse reads it back. Each array element becomes an object through WorksParser, and an
 * absent or empty array yields an empty list.
 */
package com.zenviro.app.module.home.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @des 查看更多推荐数据
 */
public class RecommendWorksPresenter extends BasePresenter {

    private BlogListApi loader;
    private String key;

    public RecommendWorksPresenter(BaseListView view) {
        super(view);
        loader = new BlogListApi();
    }

    public void load(boolean showloading, int page, String key) {
        setPage(page);
        this.key = key;
        loader.getRecommBlogsByKey(showloading, key, this);
    }

    @Override
    protected ArrayList parseResponse(ApiResponse response) {
        ArrayList result = new ArrayList<>();
        JSONObject info = response.getInfo();

        JSONArray jsonArray = JsonUtils.optJSONArray(info, key);
        if (jsonArray != null && jsonArray.length() > 0) {
            return new WorksParser(this)
                    .parseList(jsonArray);
        }
        return result;
    }
}
