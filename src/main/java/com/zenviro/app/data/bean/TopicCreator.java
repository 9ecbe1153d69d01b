/*
 * Parcelable factory for Topic: createFromParcel passes the parcel through createTopic to the
 * Topic(Parcel) constructor, and newArray returns a new Topic array of the requested size with
 * null slots.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicCreator implements Parcelable.Creator {
    TopicCreator() {
    }

    public Topic createFromParcel(Parcel source) {
        return createTopic(source);
    }

    public Topic createTopic(Parcel source) {
        return new Topic(source);
    }

    public Topic[] newArray(int size) {
        return createTopicArray(size);
    }

    public Topic[] createTopicArray(int size) {
        return new Topic[size];
    }
}
