/*
 * Requests pages of collected items from MemberApi and passes this presenter as the callback.
 * parseResponse, which overrides BasePresenter, builds WorksRecordItem entries through a new
 * MyCollectParser.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

public class MyCollectListPresenter extends BasePresenter {

    private MemberApi repository;

    public MyCollectListPresenter(BaseListView view) {
        super(view);
        this.repository = new MemberApi();
    }

    public void loadCollects(boolean refresh, int page) {
        // The page is stored before the request is issued, so it is set by the time any response
        // arrives.
        setPage(page);
        repository.getMyCollectList(refresh, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse resp) {
        // MyCollectParser attaches the session user to every item.
        return new MyCollectParser(this).parseList(resp.getList());
    }
}
