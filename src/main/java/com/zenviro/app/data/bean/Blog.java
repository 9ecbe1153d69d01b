/*
 * Extends Works with text, a cover, neighbour and book ids, a position, picture URLs and a private
 * flag. The Works data is parcelled first through super, then Blog's own fields. An id above zero
 * means the link is present, as hasBook, hasPrev and hasNext test. getDisplayTitle takes a
 * localized placeholder from the app's resources when the title is empty.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;

import java.util.ArrayList;

public class Blog extends Works {

    public static final Parcelable.Creator<Blog> CREATOR = new BlogCreator();

    private String title;

    private String content;

    private String cover;

    private String summary;

    /**
     * bookId, prevId and nextId use 0 or less to mean none; the has methods below treat only
     * values above 0 as set.
     */
    private int bookId;

    private int prevId;

    private int nextId;

    private int index;

    /**
     * Stored as an int so it fits the parcel; setPrivate writes 1 or 0.
     */
    private int privateFlag;

    /**
     * Null until it is set or read from a parcel.
     */
    private ArrayList<String> pictures;

    /**
     * Falls back to the localized no-title string when title is null or empty.
     */
    public String getDisplayTitle() {
        return (TextUtils.isEmpty(title)) ? TMHApplication.getInstance().
                getString(R.string.book_notitle) : title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getPrevId() {
        return prevId;
    }

    public void setPrevId(int prevId) {
        this.prevId = prevId;
    }

    public int getNextId() {
        return nextId;
    }

    public void setNextId(int nextId) {
        this.nextId = nextId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pics) {
        this.pictures = pics;
    }

    public Blog() {
    }

    public Blog(Parcel in) {
        super(in);
    }

    /**
     * Order must match writeToParcel exactly: summary comes before cover, and privateFlag is last,
     * after pictures.
     */
    @Override
    protected void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        this.title = p.readString();
        this.content = p.readString();
        this.summary = p.readString();
        this.cover = p.readString();
        this.bookId = p.readInt();
        this.prevId = p.readInt();
        this.nextId = p.readInt();
        this.index = p.readInt();
        // A fresh list is needed because readList adds into the list it is given rather than
        // creating one.
        pictures = new ArrayList<String>();
        // String elements need no app class loader, so the system loader is enough here.
        p.readList(pictures, ClassLoader.getSystemClassLoader());
        this.privateFlag = p.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(summary);
        dest.writeString(cover);
        dest.writeInt(bookId);
        dest.writeInt(prevId);
        dest.writeInt(this.nextId);
        dest.writeInt(index);
        // A null pictures list is written as a null marker and comes back from readFromParcel as
        // an empty list.
        dest.writeList(pictures);
        dest.writeInt(this.privateFlag);
    }

    public boolean hasBook() {
        return bookId > 0;
    }

    public boolean hasPrev() {
        return prevId > 0;
    }

    public boolean hasNext() { return this.nextId > 0; }

    /**
     * Only the value 1 counts as private; any other stored int reads as false.
     */
    public boolean isPrivate() {
        return privateFlag == 1;
    }

    public void setPrivate(boolean isPrivate) {
        this.privateFlag = isPrivate ? 1: 0;
    }

}
