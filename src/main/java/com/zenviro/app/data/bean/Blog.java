package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;

import java.util.ArrayList;

/**
 * Works subclass whose parcel data follows the fields written by Works.
 */
public class Blog extends Works {

    public static final Parcelable.Creator<Blog> CREATOR = new BlogCreator();

    private String title;

    private String content;

    private String cover;

    private String summary;

    private int likeCount;

    private int commentCount;

    private int shareCount;

    private int viewCount;

    private int published;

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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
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
     * Order must match writeToParcel exactly: summary comes before cover, and published is last,
     * after pictures.
     */
    @Override
    protected void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        this.title = p.readString();
        this.content = p.readString();
        this.summary = p.readString();
        this.cover = p.readString();
        this.likeCount = p.readInt();
        this.commentCount = p.readInt();
        this.shareCount = p.readInt();
        this.viewCount = p.readInt();
        // Always leaves pictures non-null after unparceling, even if a null list was written.
        pictures = new ArrayList<String>();
        p.readList(pictures, ClassLoader.getSystemClassLoader());
        this.published = p.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(summary);
        dest.writeString(cover);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(viewCount);
        dest.writeList(pictures);
        dest.writeInt(this.published);
    }

    public boolean hasLikes() {
        return likeCount > 0;
    }

    public boolean hasComments() {
        return commentCount > 0;
    }

    public boolean hasShares() { return this.shareCount > 0; }

    /**
     * Only the value 1 counts as published; any other stored int reads as false.
     */
    public boolean isPublished() {
        return published == 1;
    }

    public void setPublished(boolean published) {
        this.published = published ? 1: 0;
    }

}
