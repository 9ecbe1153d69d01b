/*
 * Loads one page of the followed-works feed through BlogListApi and pushes the outcome to a
 * HomeFollowView. loadPage records the page number before the request so that onSuccess can
 * compare it with the response to detect the final page. onSuccess then parses and shows the works
 * list and reads a status code from the response info to choose which tip the view shows. Errors
 * become a toast, and onComplete hides the loading indicator.
 */
package com.zenviro.app.module.home.presenter;

import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.home.view.HomeFollowView;
import com.zenviro.app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @des 关注列表的数据
 */
public class FollowPresenter implements ResponseCallback {

    private HomeFollowView view;
    private BlogListApi loader;

    /**
     * Page of the most recent loadPage call, read by onSuccess for the last-page check.
     */
    private int page;

    public FollowPresenter(HomeFollowView view) {
        this.view = view;
        loader = new BlogListApi();
    }

    public void loadPage(boolean showloading, int page) {
        this.page = page;
        loader.getSubscribeBlogs(showloading, page, this);
    }

    @Override
    public void onSuccess(boolean showLoading, ApiResponse response) { // 单纯加载一页的方式，加载下一页的时候，需要判断是否有更多内容
        if (ApiRequest.isLastPage(page, response)) {
            // 最后一页，没有更多内容了
            view.showNoMore();
        }

        // The no-more signal is sent before the data, so the final page's items are still shown.
        ArrayList<Object> list = ModelParser.parseWorksList(response.getList());
        view.showData(list);

        //check tips
        JSONObject info = response.getInfo();
        int status = JsonUtils.optInt(info, "status", 0);
        String message = JsonUtils.optString(info, "msg", "");
        // Only statuses 2 and 3 show a tip; any other value, including the default 0, hides it.
        if (status == 2) { // 用户未登录
            view.showLoginTip(message);
        } else if (status == 3) { // 关注列表为空
            view.showFollowTip(message);
        } else {
            view.hideTip();
        }
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        view.showToast(message);
    }
}
