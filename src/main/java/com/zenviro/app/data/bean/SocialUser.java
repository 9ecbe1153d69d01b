/*
 * Holds a third-party account's id, name, icon, sex and type, and flattens them into a Parcel so
 * they can be passed between Android components. writeToParcel and readFromParcel must keep the
 * same five-field order, because a Parcel carries no field names; a new field has to go in at the
 * same place in both.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Third-party account (weixin, qq or weibo) used for social login and binding.
 */
public class SocialUser implements Parcelable {

    /**
     * Android finds this static field by its name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<SocialUser> CREATOR = new SocialUserCreator();

    private String openId;
    private String name;
    private String icon;
    private String sex;
    private String type;

    public SocialUser() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    public SocialUser(Parcel in) {
        readFromParcel(in);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    private void readFromParcel(Parcel p) {
        this.openId = p.readString();
        this.name = p.readString();
        this.icon = p.readString();
        this.sex = p.readString();
        this.type = p.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.openId);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.sex);
        dest.writeString(this.type);
    }

}
