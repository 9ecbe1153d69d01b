/*
 * Extends Works with a title, description, cover, author name, a completion state and its blogs.
 * Completion is kept as an int in which 1 means completed. The Works data is parcelled first
 * through super, then title, description, cover and completed.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Works subclass; firstBlog, blogs and authorName are not parcelled, so they are lost across a parcel
 * round trip.
 */
public class Book extends Works {

    public static final Parcelable.Creator<Book> CREATOR = new BookCreator();

    private String title;

    private String description;

    private String cover;

    private String authorName;

    /**
     * isCompleted tests for exactly 1 and markCompleted sets 1, while setCompleted accepts any
     * int.
     */
    private int completed;

    private Blog firstBlog;
    /**
     * Starts as an empty list, but setBlogs can replace it with null.
     */
    private List<Blog> blogs = new ArrayList<Blog>();

    public Book() {
    }

    public Book(Parcel in) {
        super(in);
    }

    public Blog getFirstBlog() {
        return this.firstBlog;
    }

    public void setFirstBlog(Blog blog) {
        this.firstBlog = blog;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getBlogs.
     */
    public void setBlogs(List<Blog> blogs) {
        this.blogs = blogs;
    }

    public List<Blog> getBlogs() {
        return this.blogs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getCompleted() {
        return this.completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    /**
     * Reads title, description, cover, completed after the Works data, matching writeToParcel.
     */
    @Override
    protected void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        this.title = p.readString();
        this.description = p.readString();
        this.cover = p.readString();
        this.completed = p.readInt();
    }

    public boolean isCompleted() {
        return this.completed == 1;
    }

    public void markCompleted() {
        this.completed = 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cover);
        // Must stay title, description, cover, completed to match readFromParcel.
        dest.writeInt(completed);
    }

}
