/*
 * Holds one comment: an id, its text, a long time value, a reply id, and User objects for the
 * author and for the user replied to. It is parcelled in that fixed order, with both users nested
 * as Parcelables.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {

    public static final Parcelable.Creator<Comment> CREATOR = new CommentCreator();

    private int id;
    private String content;
    private long time;
    private int replyId;
    /**
     * Both users start as empty objects, so readFromParcel can call getClass() on them for a class
     * loader.
     */
    private User author = new User();
    private User replyTo = new User();

    public Comment() {
    }

    public Comment(Parcel in) {
        readFromParcel(in);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getAuthor() {
        return this.author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public User getReplyTo() {
        return this.replyTo;
    }

    /**
     * Stores the given object without copying, so later changes to it show here.
     */
    public void setReplyTo(User user) {
        this.replyTo = user;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Order must match writeToParcel: id, content, time, replyId, author, replyTo. The nested users
     * may come back null.
     */
    private void readFromParcel(Parcel p) {
        id = p.readInt();
        content = p.readString();
        time = p.readLong();
        replyId = p.readInt();
        this.author= p.readParcelable(author.getClass().getClassLoader());
        this.replyTo = p.readParcelable(replyTo.getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeInt(replyId);
        // writeParcelable accepts a null user and writes a null marker in its place.
        dest.writeParcelable(author, flags);
        dest.writeParcelable(replyTo, flags);
    }


}
