/*
 * An answer that is a Blog plus a reference to the Topic it answers. No parcel method here writes
 * the topic field, so it is lost when the object is parcelled.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicAnswer extends Blog {

    public static final Parcelable.Creator<TopicAnswer> CREATOR = new TopicAnswerCreator();

    private Topic topic;

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public TopicAnswer() {
    }

    public TopicAnswer(Parcel in) {
        super(in);
    }

}
