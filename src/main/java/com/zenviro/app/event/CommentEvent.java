package com.zenviro.app.event;

import com.zenviro.app.data.bean.Comment;

/**
 * Posted when a comment on a works item changed; type 1 = a comment was sent.
 */
public class CommentEvent {

    public int type;

    public int worksId;

    /**
     * The constructor does not set comment, so it is null until assigned.
     */
    public Comment comment;

    public CommentEvent(int type, int worksId) {
        this.type = type;
        this.worksId = worksId;
    }
}
