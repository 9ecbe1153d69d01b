package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable factory for User: createFromParcel hands the parcel to the User(Parcel) constructor
 * through createUser, and newArray returns an empty User array of the given size.
 */
final class UserCreator implements Parcelable.Creator {
    UserCreator() {
    }

    public User createFromParcel(Parcel source) {
        return createUser(source);
    }

    public User createUser(Parcel source) {
        return new User(source);
    }

    public User[] newArray(int size) {
        return createUserArray(size);
    }

    public User[] createUserArray(int size) {
        return new User[size];
    }
}
