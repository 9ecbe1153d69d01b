/*
 * Parcelable factory for DraftAnswer: createFromParcel passes the parcel through createDraftAnswer
 * to the DraftAnswer(Parcel) constructor, and newArray returns a new DraftAnswer array of the
 * requested size with null slots.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DraftAnswerCreator implements Parcelable.Creator {
    DraftAnswerCreator() {
    }

    public DraftAnswer createFromParcel(Parcel source) {
        return createDraftAnswer(source);
    }

    public DraftAnswer createDraftAnswer(Parcel source) {
        return new DraftAnswer(source);
    }

    public DraftAnswer[] newArray(int size) {
        return createDraftAnswerArray(size);
    }

    public DraftAnswer[] createDraftAnswerArray(int size) {
        return new DraftAnswer[size];
    }
}
