/*
 * Plain holder tying a user, a work and a comment to a time value; it has no Parcelable support
 * and no checks, so each reference starts null and time starts at 0 until a setter runs.
 */
package com.zenviro.app.data.bean;

/**
 * Comment item
 */
public class CommentRecord {
    private User user;
    private Works works;
    private long time;
    private Comment comment;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Works getWorks() {
        return works;
    }

    public void setWorks(Works works) {
        this.works = works;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
