/*
 * Searches members by keyword through MemberApi, page by page, with this presenter as the request
 * callback. parseResponse, which overrides BasePresenter, turns each response list into User
 * objects through a new UserParser.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

public class UserListPresenter extends BasePresenter {

    private MemberApi repository;

    public UserListPresenter(BaseListView view) {
        super(view);
        this.repository = new MemberApi();
    }

    public void loadUsers(String keyword, int page) {
        // setPage runs before the request, so page state is set before any callback arrives.
        setPage(page);
        // The keyword is passed on as given; an empty value is not checked here.
        repository.searchMember(keyword, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse resp) {
        return new UserParser(this).parseList(resp.getList());
    }
}
