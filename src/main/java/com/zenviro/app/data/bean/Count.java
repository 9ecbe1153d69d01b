package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Per-user counters and flags; booleans travel as ints 1/0.
 */
public class Count implements Parcelable {

    public static final Parcelable.Creator<Count> CREATOR = new CountCreator();

    private int fanCount;

    private int followingCount;

    private int bookCount;

    private int blogCount;

    private boolean checkedIn = false;

    private boolean notified;

    private int points;

    public Count() {
    }

    public Count(Parcel in) {
        readFromParcel(in);
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public int getBlogCount() {
        return blogCount;
    }

    public void setBlogCount(int blogCount) {
        this.blogCount = blogCount;
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Field order must match writeToParcel; any int other than 1 reads as false.
     */
    protected void readFromParcel(Parcel p) {
        fanCount = p.readInt();
        followingCount = p.readInt();
        bookCount = p.readInt();
        blogCount = p.readInt();
        checkedIn = p.readInt() == 1;
        notified = p.readInt() == 1;
        points = p.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fanCount);
        dest.writeInt(followingCount);
        dest.writeInt(bookCount);
        dest.writeInt(blogCount);
        dest.writeInt(checkedIn ? 1 : 0);
        dest.writeInt(notified ? 1 : 0);
        dest.writeInt(points);
    }

}
