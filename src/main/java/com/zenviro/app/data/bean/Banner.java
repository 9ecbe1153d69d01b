/*
 * Holds one banner: an id, an image URL and the Action it opens. They are parcelled in that order,
 * with the Action nested as a Parcelable.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner implements Parcelable {

    public static final Parcelable.Creator<Banner> CREATOR = new BannerCreator();

    private int id;
    private String imageUrl;
    /**
     * Starts as an empty Action, so readFromParcel has an object to take a class loader from.
     */
    private Action action = new Action();

    public Banner() {
    }

    public Banner(Parcel in) {
        readFromParcel(in);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imageUrl);
        dest.writeParcelable(action, flags);
    }

    protected void readFromParcel(Parcel p) {
        this.id = p.readInt();
        this.imageUrl = p.readString();
        // When this runs from the Parcel constructor, the field initializer has already set
        // action, so getClass() has an object to work on. The read sets action to null if null was
        // written.
        this.action = p.readParcelable(action.getClass().getClassLoader());
    }

}
