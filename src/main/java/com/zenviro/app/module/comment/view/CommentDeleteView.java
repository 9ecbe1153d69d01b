package com.zenviro.app.module.comment.view;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.data.bean.Comment;

/**
 * 删除评论视图
 */
public interface CommentDeleteView extends BaseListView {

    /**
     * 删除评论
     */
    void onCommentDeleted(Comment comment);
}
