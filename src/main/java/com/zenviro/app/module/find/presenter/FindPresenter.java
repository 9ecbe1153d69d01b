/*
 * Loads the Find feed page by page and splits each response into feed items and header data.
 * loadData records the page and asks BlogListApi for the latest blogs, passing the presenter
 * itself. parseResponse turns the response list into works items through ModelParser. For page 1
 * only, it also parses the tag, user and banner arrays from the response info and pushes each one
 * to the view, then returns the list.
 */
package com.zenviro.app.module.find.presenter;

import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.bean.Banner;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.find.view.FindView;
import com.zenviro.app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindPresenter extends BasePresenter {

    private FindView view;

    private BlogListApi repository = new BlogListApi();

    public FindPresenter(FindView view) {
        super(view);
        this.view = view;
    }

    public void loadData(boolean refresh, int page) {
        // Recorded before the request goes out, because parseResponse checks page == 1 to decide
        // whether to read header data.
        setPage(page);
        repository.getAllLastBlogs(refresh, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse response) {
        ArrayList<Object> list = ModelParser.parseWorksList(response.getList());
        // header data only comes with the first page
        if (page == 1) {
            JSONObject info = response.getInfo();
            JSONArray jsonTags = JsonUtils.optJSONArray(info, "tag");
            // A fresh parser is built for each response; the tags, users and banners lists below
            // come from the same info object.
            ArrayList<Tag> tags = new TagParser(this).parseList(jsonTags);
            view.showTags(tags);
            JSONArray jsonUsers = JsonUtils.optJSONArray(info, "user");
            ArrayList<User> users = new UserParser(this).parseList(jsonUsers);
            view.showUsers(users);
            JSONArray jsonBanners = JsonUtils.optJSONArray(info, "banner");
            ArrayList<Banner> banners = new BannerParser(this).parseList(jsonBanners);
            view.showBanners(banners);
        }
        return list;
    }

}
