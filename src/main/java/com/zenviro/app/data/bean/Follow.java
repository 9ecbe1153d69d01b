/*
 * Two counts and three flags with getters and setters. The Parcel constructor and writeToParcel
 * carry them as five ints in the same order.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Follow counts and state of a user or a tag; the three flags travel as ints.
 */
public class Follow implements Parcelable {

    public static final Parcelable.Creator<Follow> CREATOR = new FollowCreator();

    private int followCount;
    private int fansCount;

    private boolean following;
    private boolean followedBy;
    private boolean muted;

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isFollowing() {
        return this.following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isFollowedBy() {
        return followedBy;
    }

    public void setFollowedBy(boolean fbBy) {
        this.followedBy = fbBy;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public Follow() {
    }

    /**
     * Package-private, so only code in this package can build a Follow from a Parcel. Any stored
     * int other than 1 reads as false.
     */
    Follow(Parcel in) {
        followCount = in.readInt();
        fansCount = in.readInt();
        following = (in.readInt() == 1) ? true: false;
        followedBy = (in.readInt() == 1) ? true : false;
        muted = (in.readInt() == 1) ? true : false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(followCount);
        dest.writeInt(fansCount);
        // Writes 1 or 0 for each flag, in the order following, followedBy, muted, which the
        // constructor reads back.
        dest.writeInt(following? 1 : 0);
        dest.writeInt(followedBy? 1 : 0);
        dest.writeInt(muted? 1: 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
