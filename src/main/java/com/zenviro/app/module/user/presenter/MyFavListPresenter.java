package com.zenviro.app.module.user.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

/**
 * Paged list backed by getMyFavList; refresh is passed through unchanged.
 */
public class MyFavListPresenter extends BasePresenter {

    private MemberApi repository;

    public MyFavListPresenter(BaseListView view) {
        super(view);
        this.repository = new MemberApi();
    }

    /**
     * page is forwarded to getMyFavList without a range check.
     */
    public void loadFavs(boolean refresh, int page) {
        // The page state must be set before the request goes out.
        setPage(page);
        // This presenter is the callback, so replies come back through BasePresenter and
        // parseResponse.
        repository.getMyFavList(refresh, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse resp) {
        // MyFavParser assigns the session user to each summary.
        return new MyFavParser(this).parseList(resp.getList());
    }
}
