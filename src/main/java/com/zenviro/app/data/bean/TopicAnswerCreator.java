/*
 * Parcelable factory for TopicAnswer: createFromParcel passes the parcel through createTopicAnswer
 * to the TopicAnswer(Parcel) constructor, and newArray returns a new TopicAnswer array of the
 * requested size with null slots.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicAnswerCreator implements Parcelable.Creator {
    TopicAnswerCreator() {
    }

    public TopicAnswer createFromParcel(Parcel source) {
        return createTopicAnswer(source);
    }

    public TopicAnswer createTopicAnswer(Parcel source) {
        return new TopicAnswer(source);
    }

    public TopicAnswer[] newArray(int size) {
        return createTopicAnswerArray(size);
    }

    public TopicAnswer[] createTopicAnswerArray(int size) {
        return new TopicAnswer[size];
    }
}
