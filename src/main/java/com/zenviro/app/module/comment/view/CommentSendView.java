package com.zenviro.app.module.comment.view;

import com.zenviro.app.base.RefreshView;
import com.zenviro.app.data.bean.Comment;

/**
 * 发送评论视图
 */
public interface CommentSendView extends RefreshView {

    /**
     * 评论发送成功
     */
    void onCommentSent(Comment comment);
}
