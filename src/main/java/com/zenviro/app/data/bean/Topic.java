/*
 * A Blog with its own Parcelable creator; it adds no fields, so its parcel layout is the same as
 * Blog's.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic extends Blog {

    public static final Parcelable.Creator<Topic> CREATOR = new TopicCreator();

    public Topic(Parcel in) {
        super(in);
    }

    public Topic() {
    }

}
