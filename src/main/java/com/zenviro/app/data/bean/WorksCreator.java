/*
 * Parcelable factory for Works: createFromParcel passes the parcel through createWorks to the
 * Works(Parcel) constructor, and newArray returns a new Works array of the requested size with
 * null slots.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class WorksCreator implements Parcelable.Creator {
    WorksCreator() {
    }

    public Works createFromParcel(Parcel source) {
        return createWorks(source);
    }

    public Works createWorks(Parcel source) {
        return new Works(source);
    }

    public Works[] newArray(int size) {
        return createWorksArray(size);
    }

    public Works[] createWorksArray(int size) {
        return new Works[size];
    }
}
