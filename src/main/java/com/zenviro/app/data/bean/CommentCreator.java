/*
 * Parcelable factory for Comment: createFromParcel passes the parcel through createComment to the
 * Comment(Parcel) constructor, and newArray returns a new Comment array of the requested size with
 * null slots.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator {
    CommentCreator() {
    }

    public Comment createFromParcel(Parcel source) {
        return createComment(source);
    }

    public Comment createComment(Parcel source) {
        return new Comment(source);
    }

    public Comment[] newArray(int size) {
        return createCommentArray(size);
    }

    public Comment[] createCommentArray(int size) {
        return new Comment[size];
    }
}
