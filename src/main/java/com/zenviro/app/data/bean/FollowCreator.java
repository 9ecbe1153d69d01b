/*
 * Parcelable factory for Follow: createFromParcel passes the parcel through createFollow to the
 * Follow(Parcel) constructor, and newArray returns a new Follow array of the requested size with
 * null slots.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FollowCreator implements Parcelable.Creator {
    FollowCreator() {
    }

    public Follow createFromParcel(Parcel source) {
        return createFollow(source);
    }

    public Follow createFollow(Parcel source) {
        return new Follow(source);
    }

    public Follow[] newArray(int size) {
        return createFollowArray(size);
    }

    public Follow[] createFollowArray(int size) {
        return new Follow[size];
    }
}
