/*
 * A locally saved draft, stored by ORMLite in the table "draft" and passable as a Parcelable. Tags
 * and pictures are kept in the database as single comma-joined strings. tagList and pictureList
 * are in-memory lists, filled from those strings on the first get, and the set methods rebuild the
 * strings from a list. Only the annotated columns are parcelled, so after a round trip the lists
 * are rebuilt from the strings.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "draft")
public class Draft implements Parcelable {

    /**
     * Values for the type field.
     */
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_BLOG = 2;
    public static final int TYPE_THREE = 3;

    public static final Parcelable.Creator<Draft> CREATOR = new DraftCreator();

    /**
     * ORMLite assigns the id when the row is inserted, so it stays 0 before then.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int type;

    @DatabaseField
    private int userId;

    @DatabaseField
    private int bookId;

    @DatabaseField
    private String title;

    @DatabaseField
    private String content;

    @DatabaseField
    private String cover;

    @DatabaseField
    private String tags;
    /**
     * Cache of tags split on commas; it is not a database column and is not parcelled.
     */
    private ArrayList<String> tagList = new ArrayList<String>();

    @DatabaseField
    private String pictures;
    /**
     * Cache of pictures split on commas; like tagList, it is neither stored nor parcelled.
     */
    private ArrayList<String> pictureList = new ArrayList<String>();

    @DatabaseField
    private long time;

    @DatabaseField
    private int mime;

    /**
     * ORMLite builds rows through this no-arg constructor.
     */
    public Draft() {

    }

    public Draft(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The order must match writeToParcel field for field. Only the strings are read; the lists
     * fill on the next get.
     */
    protected void readFromParcel(Parcel p) {
        this.id = p.readInt();
        this.type = p.readInt();
        this.userId = p.readInt();
        this.bookId = p.readInt();
        this.title = p.readString();
        this.content = p.readString();
        this.cover = p.readString();
        this.tags = p.readString();
        this.pictures = p.readString();
        this.time = p.readLong();
        this.mime = p.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(userId);
        dest.writeInt(bookId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(cover);
        dest.writeString(tags);
        dest.writeString(pictures);
        dest.writeLong(time);
        dest.writeInt(mime);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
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

    public ArrayList<String> getPictureList() {
        // Splits only while the cached list is empty, so once it has entries it is returned as is.
        // Example: "a.jpg,b.jpg" gives [a.jpg, b.jpg]. String.split drops trailing empty parts, so
        // "a,," gives [a].
        if (!TextUtils.isEmpty(pictures) && pictureList.size() == 0) {
            String[] array = pictures.split(",");
            for (String str : array) {
                pictureList.add(str);
            }
        }
        return pictureList;
    }

    /**
     * Keeps the caller's list and rebuilds pictures from it. Example: [x, y, z] becomes "x,y,z",
     * and a null or empty list sets "".
     */
    public void setPictureList(ArrayList<String> list) {
        this.pictureList = list;
        // 同步更新pictures
        if (pictureList != null && pictureList.size() > 0) {
            // Reset to "" first so the join does not append to the old value.
            this.pictures = "";
            int len = pictureList.size();
            for (int i = 0; i < len; i++) {
                this.pictures += pictureList.get(i);
                // A comma goes between items only, never after the last one.
                if (i != len - 1) {
                    this.pictures += ",";
                }
            }
        } else {
            this.pictures = "";
        }
    }

    public ArrayList<String> getTagList() {
        // Same lazy split as getPictureList, applied to the tags string.
        if (!TextUtils.isEmpty(tags) && tagList.size() == 0) {
            String[] array = tags.split(",");
            for (String str : array) {
                tagList.add(str);
            }
        }
        return tagList;
    }

    /**
     * Keeps the caller's list and joins it into tags the same way as setPictureList, with "" for a
     * null or empty list.
     */
    public void setTagList(ArrayList<String> list) {
        this.tagList = list;
        // 同步更新tags
        if (tagList != null && tagList.size() > 0) {
            this.tags = "";
            int len = tagList.size();
            for (int i = 0; i < len; i++) {
                this.tags += tagList.get(i);
                if (i != len - 1) {
                    this.tags += ",";
                }
            }
        } else {
            this.tags = "";
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMime() {
        return mime;
    }

    public void setMime(int mime) {
        this.mime = mime;
    }

}
