package com.zenviro.app.module.user.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

/**
 * Paged list backed by getMyReplyList. refresh is passed through unchanged.
 */
public class MyCommentListPresenter extends BasePresenter {

    /**
     * Each presenter creates its own MemberApi.
     */
    private MemberApi repository;

    public MyCommentListPresenter(BaseListView view) {
        super(view);
        this.repository = new MemberApi();
    }

    public void loadComments(boolean refresh, int page) {
        // The page state must be set before the request goes out.
        setPage(page);
        // Comments come from getMyReplyList. This presenter is passed as the callback, so replies
        // reach BasePresenter.
        repository.getMyReplyList(refresh, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse resp) {
        // MyCommentParser builds CommentRecord items carrying the session user.
        return new MyCommentParser(this)
                .parseList(resp.getList());
    }
}
