/*
 * Receives ReplyApi's answer to a delete started by CommentPresenter.deleteComment. The target
 * Comment is held so that success can hand the same object to view.onCommentDeleted; errors show
 * the server message as a toast.
 */
package com.zenviro.app.module.comment.presenter;

import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.module.comment.view.CommentDeleteView;

class DeleteCallback implements ResponseCallback {
    final CommentPresenter presenter;
    final CommentDeleteView view;
    final Comment comment;

    DeleteCallback(CommentPresenter presenter, CommentDeleteView view, Comment comment) {
        this.presenter = presenter;
        this.view = view;
        this.comment = comment;
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        view.onCommentDeleted(comment);
    }

    @Override
    public void onComplete() {
        // Runs after success or error and ends the state set by showLoading.
        view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        view.showToast(message);
    }
}
