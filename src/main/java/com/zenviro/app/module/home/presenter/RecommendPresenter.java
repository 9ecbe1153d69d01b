/*
 * Fetches the home recommendation response in one request and turns it into FeedGroup sections for
 * a BaseListView. parseResponse reads the book, blog and user arrays from the response info in
 * that fixed order and parses each with its own JsonListParser subclass. Each non-empty result is
 * wrapped in a FeedGroup tagged with its type string. A section holds at most four items, and an
 * absent or empty array adds no group, so the result holds zero to three groups.
 */
package com.zenviro.app.module.home.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.bean.FeedGroup;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * des 首页推荐数据, 分别展示
 * 推荐book、blog、user各最多4个
 */
public class RecommendPresenter extends BasePresenter {

    private BlogListApi loader;

    public RecommendPresenter(BaseListView view) {
        super(view);
        loader = new BlogListApi();
    }

    /**
     * Takes no page number, unlike the other presenters here.
     */
    public void load(boolean showloading) {
        loader.getRecommBlogs(showloading, this);
    }


    @Override
    protected ArrayList parseResponse(ApiResponse response) {
        ArrayList result = new ArrayList<>();
        JSONObject info = response.getInfo();

        // 文集列表不为空
        JSONArray jsonArray = JsonUtils.optJSONArray(info, "book");
        if (jsonArray != null && jsonArray.length() > 0) {
            ArrayList bookList = new BookParser(this)
                    .parseList(jsonArray);
            if (null != bookList && bookList.size() > 0) {
                FeedGroup group = new FeedGroup();
                // RecommendMoreClickListener later matches this type string to pick the screen
                // that shows the full list.
                group.setType("book");
                // subList returns a view backed by bookList, not a copy; for example, 7 parsed
                // books give items 0 to 3, while 3 books are used as they are.
                List list = (bookList.size() > 4) ? bookList.subList(0, 4) : bookList;
                group.setItems(list);
                result.add(group);
            }
        }

        jsonArray = JsonUtils.optJSONArray(info, "blog");
        if (jsonArray != null && jsonArray.length() > 0) {
            ArrayList blogList = new BlogParser(this)
                    .parseList(jsonArray);
            if (null != blogList && blogList.size() > 0) {
                FeedGroup group = new FeedGroup();
                group.setType("blog");
                List list = (blogList.size() > 4) ? blogList.subList(0, 4) : blogList;
                group.setItems(list);
                result.add(group);
            }
        }

        // The user section uses a parser that re-serializes each object to a string, unlike the
        // book and blog parsers.
        jsonArray = JsonUtils.optJSONArray(info, "user");
        if (jsonArray != null && jsonArray.length() > 0) {
            ArrayList userList = new RecommendUserParser(this)
                    .parseList(jsonArray);
            if (null != userList && userList.size() > 0) {
                FeedGroup group = new FeedGroup();
                group.setType("user");
                List list = (userList.size() > 4) ? userList.subList(0, 4) : userList;
                group.setItems(list);
                result.add(group);
            }
        }

        return result;
    }
}
