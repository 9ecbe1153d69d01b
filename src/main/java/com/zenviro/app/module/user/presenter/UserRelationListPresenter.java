/*
 * Loads paged shield, follow and fans lists through MemberApi, passing this presenter as the
 * callback, and turns each reply's list into User items with a new UserJsonParser. Row actions
 * show loading and go through a UserListCallback that remembers the row position. That callback
 * removes the row on success and hides loading in onComplete.
 */
package com.zenviro.app.module.user.presenter;

import java.util.ArrayList;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

public class UserRelationListPresenter extends BasePresenter {

    private MemberApi model = new MemberApi();

    public UserRelationListPresenter(BaseListView view) {
        super(view);
    }

    /**
     * Fetches the shield list; loadFollowList and loadFansList fetch the follow and fans lists
     * the same way.
     */
    public void loadShieldList(int userId, boolean refresh, int page) {
        // The page is recorded before the request goes out, so it is already set when the reply
        // comes back.
        setPage(page);
        model.getShieldList(userId, refresh, page, this);
    }

    public void loadFollowList(int userId, boolean refresh, int page) {
        setPage(page);
        model.getFollowList(userId, refresh, page, this);
    }

    public void loadFansList(int userId, boolean refresh, int page) {
        setPage(page);
        model.getFansList(userId, refresh, page, this);
    }

    /**
     * Calls unfollow, and unshieldUser calls unshieldMember. The position goes along so the
     * changed row can be refreshed.
     */
    public void unfollowUser(int id, int position) {
        view.showLoading();
        model.unfollow(id, createUserListCallback(position));
    }

    public void unshieldUser(int id, int position) {
        view.showLoading();
        model.unshieldMember(id, createUserListCallback(position));
    }

    /**
     * Each action gets its own callback, so two requests in flight keep their own positions.
     */
    private ResponseCallback createUserListCallback(int position) {
        return new UserListCallback(this, position);
    }

    @Override
    public ArrayList parseResponse(ApiResponse apiResponse) {
        return new UserJsonParser(this).parseList(apiResponse.getList());
    }
}
