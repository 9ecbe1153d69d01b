/*
 * Parcelable factory for Draft: createFromParcel passes the parcel through createDraft to the
 * Draft(Parcel) constructor, and newArray returns a new Draft array of the requested size with
 * null slots.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DraftCreator implements Parcelable.Creator {
    DraftCreator() {
    }

    public Draft createFromParcel(Parcel source) {
        return createDraft(source);
    }

    public Draft createDraft(Parcel source) {
        return new Draft(source);
    }

    public Draft[] newArray(int size) {
        return createDraftArray(size);
    }

    public Draft[] createDraftArray(int size) {
        return new Draft[size];
    }
}
