/*
 * Loads pages of a work's comments and deletes single comments through ReplyApi. loadComments
 * records the page with setPage before requesting, passing the presenter itself as callback, so
 * parseResponse later converts the response list with a fresh CommentParser. deleteComment casts
 * view to CommentDeleteView, so it needs that view type, and it ignores a null comment.
 */
package com.zenviro.app.module.comment.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.ReplyApi;
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.module.comment.view.CommentDeleteView;

import java.util.ArrayList;

public class CommentPresenter extends BasePresenter {
    private ReplyApi model;

    public CommentPresenter(BaseListView view) {
        super(view);
        model = new ReplyApi();
    }

    public void loadComments(int worksId, int page, boolean isRefresh) {
        setPage(page);
        model.loadReplies(worksId, page, isRefresh, this);
    }

    public void deleteComment(Comment comment) {
        if (comment != null) {
            CommentDeleteView delView = (CommentDeleteView) view;
            delView.showLoading();
            model.deleteReply(comment.getId(), new DeleteCallback(this, delView, comment));
        }
    }

    @Override
    public ArrayList parseResponse(ApiResponse response) {
        return new CommentParser(this).parseList(response.getList());
    }
}
