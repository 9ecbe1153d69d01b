/*
 * Parcelable factory for Blog: createFromParcel hands the parcel to the Blog(Parcel) constructor
 * through createBlog, and newArray returns an empty Blog array of the given size.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BlogCreator implements Parcelable.Creator {
    BlogCreator() {
    }

    public Blog createFromParcel(Parcel source) {
        return createBlog(source);
    }

    public Blog createBlog(Parcel source) {
        return new Blog(source);
    }

    public Blog[] newArray(int size) {
        return createBlogArray(size);
    }

    public Blog[] createBlogArray(int size) {
        return new Blog[size];
    }
}
