/*
 * Parcelable factory for Book: createFromParcel hands the parcel to the Book(Parcel) constructor
 * through createBook, and newArray returns an empty Book array of the given size.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BookCreator implements Parcelable.Creator {
    BookCreator() {
    }

    public Book createFromParcel(Parcel source) {
        return createBook(source);
    }

    public Book createBook(Parcel source) {
        return new Book(source);
    }

    public Book[] newArray(int size) {
        return createBookArray(size);
    }

    public Book[] createBookArray(int size) {
        return new Book[size];
    }
}
