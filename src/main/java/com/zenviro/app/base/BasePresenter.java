package com.zenviro.app.base;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

import java.util.ArrayList;

/**
 * Loads one page of a list into a BaseListView: subclasses record the page, send the request with
 * this as callback and parse the response into items.
 */
public abstract class BasePresenter implements ResponseCallback {

    public BaseListView view;

    /**
     * Stays 0 until setPage. Set it before each request.
     */
    protected int page;

    public BasePresenter(BaseListView view) {
        this.view = view;
    }

    /**
     * Records the page being requested, so the response can be judged against it.
     */
    public void setPage(int page) {
        this.page = page;
    }

    protected abstract ArrayList parseResponse(ApiResponse resp);

    @Override
    public void onSuccess(boolean isCacheData, ApiResponse data) {
        ArrayList list = parseResponse(data);
        // Reported before showData, so the list knows there is no next page when it takes this
        // one.
        if (ApiRequest.isLastPage(page, data)) {
            view.showNoMore();
        }
        view.showData(list);
    }

    @Override
    public void onError(int status, String errMsg) {
        view.showToast(errMsg);
    }

    @Override
    public void onComplete() {
        // Also runs after errors, which call no showData.
        view.hideLoading();
    }
}
