/*
 * Holds four counters, two flags and a hot count, with plain getters and setters. In the parcel
 * they travel as seven ints in a fixed order.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Counters and flags of one works (JSON blog_analy); booleans travel as ints 1/0.
 */
public class Count implements Parcelable {

    public static final Parcelable.Creator<Count> CREATOR = new CountCreator();

    private int favCount;

    private int replyCount;

    private int clickCount;

    private int collectCount;

    /**
     * The explicit false is the same as Java's default for a boolean field.
     */
    private boolean favorited = false;

    private boolean collected;

    private int hotCount;

    public Count() {
    }

    public Count(Parcel in) {
        readFromParcel(in);
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getHotCount() {
        return hotCount;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    protected void readFromParcel(Parcel p) {
        favCount = p.readInt();
        replyCount = p.readInt();
        clickCount = p.readInt();
        collectCount = p.readInt();
        // Only 1 reads as true, so any other stored int becomes false rather than an error.
        favorited = p.readInt() == 1;
        collected = p.readInt() == 1;
        hotCount = p.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order favCount, replyCount, clickCount, collectCount, favorited, collected, hotCount
        // must match readFromParcel one to one. A new field has to go in at the same position in
        // both methods.
        dest.writeInt(favCount);
        dest.writeInt(replyCount);
        dest.writeInt(clickCount);
        dest.writeInt(collectCount);
        dest.writeInt(favorited ? 1 : 0);
        dest.writeInt(collected ? 1 : 0);
        dest.writeInt(hotCount);
    }

}
