package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Works subclass; firstBlog, blogs and author2 are not parcelled, so they are lost across a parcel
 * round trip.
 */
public class Book extends Works {

    public static final Parcelable.Creator<Book> CREATOR = new BookCreator();

    private String title3;

    private String cover;

    private String description;

    private String author2;

    private int completed;

    private Blog firstBlog;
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

    public void setBlogs(List<Blog> blogs) {
        this.blogs = blogs;
    }

    public List<Blog> getBlogs() {
        return this.blogs;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title) {
        this.title3 = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor2() {
        return author2;
    }

    public void setAuthor(String author) {
        this.author2 = author;
    }

    public int getCompleted() {
        return this.completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    /**
     * Reads title3, cover, description, completed after the Works data, matching writeToParcel.
     */
    @Override
    protected void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        this.title3 = p.readString();
        this.cover = p.readString();
        this.description = p.readString();
        this.completed = p.readInt();
    }

    /**
     * Only 1 means completed.
     */
    public boolean isCompleted() {
        return this.completed == 1;
    }

    public void markCompleted() {
        this.completed = 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title3);
        dest.writeString(cover);
        dest.writeString(description);
        dest.writeInt(completed);
    }

}
