/*
 * Parcelable factory for Count: createFromParcel passes the parcel through createCount to the
 * Count(Parcel) constructor, and newArray returns a new Count array of the requested size with
 * null slots.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CountCreator implements Parcelable.Creator {
    CountCreator() {
    }

    public Count createFromParcel(Parcel source) {
        return createCount(source);
    }

    public Count createCount(Parcel source) {
        return new Count(source);
    }

    public Count[] newArray(int size) {
        return createCountArray(size);
    }

    public Count[] createCountArray(int size) {
        return new Count[size];
    }
}
