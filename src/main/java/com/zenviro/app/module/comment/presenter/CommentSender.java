/*
 * Posts a new comment or a reply for a work and reports the outcome to a CommentSendView, acting
 * as its own ReplyApi callback. sendComment stores the work so that onSuccess can replace its
 * counts from the response info and broadcast the change. onSuccess then parses the created
 * comment from that same info for the view. Loading is hidden in onSuccess and onError rather than
 * in onComplete.
 */
package com.zenviro.app.module.comment.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenviro.app.data.api.ReplyApi;
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.comment.view.CommentSendView;
import com.zenviro.app.util.Navigator;

public class CommentSender implements ResponseCallback {
    private Works works;
    private ReplyApi model;
    private CommentSendView view;

    public CommentSender(CommentSendView commentView) {
        this.view = commentView;
        model = new ReplyApi();
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        // 更新作品的数据
        if (works != null) {
            Count count = ModelParser.parseCount(response.getInfo());
            works.setCount(count);
            Navigator.notifyWorksChanged(works);
        }
        Comment comment = ModelParser.parseComment(response.getInfo());
        view.hideLoading();
        view.onCommentSent(comment);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        view.hideLoading();
        view.showToast(message);
    }

    public void sendComment(Works works, Comment reply, String content) {
        // Empty content and a pending login both return before showLoading; view must also be a
        // Context for the login check.
        if (TextUtils.isEmpty(content) || Navigator.needLogin((Context) view)) {
            return;
        }
        this.works = works;
        view.showLoading();
        if (reply != null) {
            // A reply sends the replied comment's id and its author's user id along with the
            // content.
            model.addReplyTo(works.getWorksId(), reply.getId(), reply.getAuthor().getUserId(), content, this);
        } else {
            model.addReply(works.getWorksId(), content, this);
        }
    }
}
