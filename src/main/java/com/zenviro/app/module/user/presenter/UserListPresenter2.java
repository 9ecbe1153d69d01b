package com.zenviro.app.module.user.presenter;

import java.util.ArrayList;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

/**
 * Each load method stores the page through setPage before the request, and the results come back
 * to this presenter through parseResponse.
 */
public class UserListPresenter2 extends BasePresenter {

    private MemberApi model = new MemberApi();

    public UserListPresenter2(BaseListView view) {
        super(view);
    }

    /**
     * Despite its name, this fetches the shield list. The loadMoreUsers and refreshUsers methods
     * likewise call the follow and fans lists.
     */
    public void loadUsers(int id, boolean flag, int page) {
        setPage(page);
        model.getShieldList(id, flag, page, this);
    }

    public void loadMoreUsers(int id, boolean flag, int page) {
        setPage(page);
        model.getFollowList(id, flag, page, this);
    }

    public void refreshUsers(int id, boolean flag, int page) {
        setPage(page);
        model.getFansList(id, flag, page, this);
    }

    /**
     * Calls unfollow, and unfollowUser calls unshieldMember. The position goes along so the
     * changed row can be refreshed.
     */
    public void followUser(int id, int position) {
        view.showLoading();
        model.unfollow(id, createUserListCallback(position));
    }

    public void unfollowUser(int id, int position) {
        view.showLoading();
        model.unshieldMember(id, createUserListCallback(position));
    }

    private ResponseCallback createUserListCallback(int position) {
        return new UserListCallback(this, position);
    }

    @Override
    public ArrayList parseResponse(ApiResponse apiResponse) {
        return new UserJsonParser(this).parseList(apiResponse.getList());
    }
}
