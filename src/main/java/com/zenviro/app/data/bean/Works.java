/*
 * Describes one posted work, picture or text according to type, with its author, tags, counters
 * and share link, and moves it between components as a Parcelable built by WorksCreator.
 * readFromParcel and writeToParcel handle seven fields in one order that both must keep. The
 * author, tag list and count start as fresh objects so the Parcel constructor has instances to
 * take class loaders from and a list to read tags into.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Works class for all type of works
 *   -  {TYPE_PIC}
 *   -  {TYPE_TEXT}
 */
public class Works implements Parcelable {
    public static final int TYPE_PIC = 0;
    public static final int TYPE_TEXT = 1;

    public static final Creator<Works> CREATOR = new WorksCreator();

    private int worksId;
    private long createTime;
    private User author = new User();
    private List<Tag> tags = new ArrayList<>();
    private Count count = new Count();
    /**
     * New works default to the picture type until setType or a parcel changes it.
     */
    private int type = TYPE_PIC;
    private String shareUrl;

    public Works(){}

    public Works(Parcel p){
        readFromParcel(p);
    }

    public int getType() {
        return type;
    }

    public String getTypeName(){
        // Only TYPE_PIC gets the picture label; every other value, such as 1 or an unexpected 7,
        // gets the text label.
        return type == TYPE_PIC ? TMHApplication.getInstance().getString(R.string.base_type_pic)
                : TMHApplication.getInstance().getString(R.string.base_type_text);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads in the exact order writeToParcel writes: int, long, the author, the tag list, the
     * count, int, then the share link string.
     */
    protected void readFromParcel(Parcel p){
        worksId = p.readInt();
        createTime = p.readLong();
        // The nested User goes through its own parcel code, so its social accounts are dropped
        // inside a Works as well.
        author = p.readParcelable(author.getClass().getClassLoader());
        // readTypedList fills the existing tags list, which is why that list is created non-null
        // at declaration.
        p.readTypedList(tags, Tag.CREATOR);
        count = p.readParcelable(count.getClass().getClassLoader());
        type = p.readInt();
        shareUrl = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(worksId);
        dest.writeLong(createTime);
        dest.writeParcelable(author, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(count, flags);
        dest.writeInt(type);
        dest.writeString(shareUrl);
    }

    public int getWorksId() {
        return worksId;
    }

    public void setWorksId(int worksId) {
        this.worksId = worksId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
