/*
 * A tag with an id, a name, a long count and its Follow state. They are parcelled in that order,
 * with the Follow nested as a Parcelable.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag implements Parcelable {

    public static final Parcelable.Creator<Tag> CREATOR = new TagCreator();

    private int id;
    private String name;
    /**
     * A long, so the parcel uses writeLong and readLong for it; an int read would misalign every
     * field after it.
     */
    private long count;
    /**
     * Starts as an empty Follow so readFromParcel has an object to take a class loader from;
     * setFollow may replace it.
     */
    private Follow follow = new Follow();

    public Tag() {
    }

    public Tag(Parcel in) {
        readFromParcel(in);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public Follow getFollow() {
        return this.follow;
    }

    public void setFollow(Follow follow) {
        this.follow = follow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private void readFromParcel(Parcel p) {
        this.id = p.readInt();
        this.name = p.readString();
        this.count = p.readLong();
        // Follow is read after id, name and count, and may be null if null was written.
        this.follow = p.readParcelable(follow.getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.count);
        // Must stay last to match readFromParcel.
        dest.writeParcelable(follow, flags);
    }

}
