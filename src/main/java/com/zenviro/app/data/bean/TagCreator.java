/*
 * Parcelable factory for Tag: createFromParcel hands the parcel to the Tag(Parcel) constructor
 * through createTag, and newArray returns an empty Tag array of the given size.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator {
    TagCreator() {
    }

    public Tag createFromParcel(Parcel source) {
        return createTag(source);
    }

    public Tag createTag(Parcel source) {
        return new Tag(source);
    }

    public Tag[] newArray(int size) {
        return createTagArray(size);
    }

    public Tag[] createTagArray(int size) {
        return new Tag[size];
    }
}
