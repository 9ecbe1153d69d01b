package com.zenviro.app.module.user.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

/**
 * Paged list backed by getMyReplyList. mTo is passed through unchanged.
 */
public class FollowingListPresenter extends BasePresenter {

    private MemberApi repository;

    public FollowingListPresenter(BaseListView view) {
        super(view);
        this.repository = new MemberApi();
    }

    public void loadFollowing(boolean mTo, int page) {
        // The page state must be set before the request goes out.
        setPage(page);
        repository.getMyReplyList(mTo, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse resp) {
        // FollowingParser builds CommentRecord items carrying the session user.
        return new FollowingParser(this)
                .parseList(resp.getList());
    }
}
