/*
 * Loads the full recommended-user list for a BaseListView through BlogListApi.getRecommBlogsAlt.
 * load stores the page with setPage before the request, although the request itself is sent
 * without a page. parseResponse returns the user array parsed by UserListParser, or an empty list
 * when that array is absent or empty.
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
 * @des 推荐用户的解析
 */
public class RecommendUserPresenter extends BasePresenter {

    private BlogListApi loader;

    public RecommendUserPresenter(BaseListView view) {
        super(view);
        loader = new BlogListApi();
    }

    public void load(boolean showloading, int page) {
        setPage(page);
        loader.getRecommBlogsAlt(showloading, this);
    }

    @Override
    protected ArrayList parseResponse(ApiResponse response) {
        ArrayList result = new ArrayList<>();
        JSONObject info = response.getInfo();

        JSONArray jsonArray = JsonUtils.optJSONArray(info, "user");
        if (jsonArray != null && jsonArray.length() > 0) {
            return new UserListParser(this)
                    .parseList(jsonArray);
        }
        return result;
    }
}
