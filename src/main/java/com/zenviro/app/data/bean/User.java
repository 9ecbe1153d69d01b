/*
 * Holds one user's profile and moves it between Android components as a Parcelable, with
 * UserCreator calling the Parcel constructor. readFromParcel and writeToParcel walk the same
 * twelve fields in the same order, so adding or reordering a field means changing both, or every
 * later field is read from the wrong slot. The three social accounts are not parceled, so a copy
 * made through a Parcel has them null. Two getters turn stored data into display text through
 * string resources fetched from TMHApplication.getInstance().
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.session.UserSession;

/**
 * User class
 */
public class User implements Parcelable {
    public static final String GENDER_MALE = "M";
    public static final String GENDER_FEMALE = "F";
    /**
     * Used by Android to rebuild users from a Parcel; it calls the User(Parcel) constructor.
     */
    public static final Creator<User> CREATOR = new UserCreator();
    public static final String SOURCE_WEIBO = "weibo";
    public static final String SOURCE_QQ = "qq";
    public static final String SOURCE_WEIXIN = "weixin";
    private int userId;
    private String nickname;

    private String sex;
    private String description;

    /**
     * Starts as an empty Follow rather than null; field initializers run before the Parcel
     * constructor body, so readFromParcel can take a class loader from this instance.
     */
    private Follow follow = new Follow();
    private String avatar;
    private String email;
    private String phone;

    private String birthday;
    private String address;
    private boolean checkedIn;
    private int points;

    /**
     * Not written to the parcel, so a User rebuilt from a Parcel counts as having a password.
     */
    private boolean passwordSet = true;

    /**
     * Set only from outside; writeToParcel skips all three, so after a parcel round trip they come
     * back null.
     */
    private SocialUser weiboUser;
    private SocialUser qqUser;
    private SocialUser weixinUser;

    public User() {
    }

    public User(Parcel p) {
        readFromParcel(p);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getGender() {
        // Any user for whom UserSession.isMale returns false, whatever sex holds, gets the female
        // label.
        if (UserSession.isMale(this)) {
            return TMHApplication.getInstance().getString(R.string.user_male);
        }
        return TMHApplication.getInstance().getString(R.string.user_female);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDescription() {
        // A null or empty description yields a placeholder string, so callers never get null here;
        // writeToParcel stores the raw field, not the placeholder.
        return TextUtils.isEmpty(description) ? TMHApplication.getInstance().getString(R.string.user_desc_no) : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Follow getFollow() {
        return follow;
    }

    public void setFollow(Follow follow) {
        this.follow = follow;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // 0 means the parceled data carries no file descriptors.
        return 0;
    }

    /**
     * Must read in exactly the order writeToParcel writes: one int, six strings, the Follow, two
     * strings, then two ints.
     */
    private void readFromParcel(Parcel p) {
        userId = p.readInt();
        nickname = p.readString();
        email = p.readString();
        phone = p.readString();
        birthday = p.readString();
        sex = p.readString();
        description = p.readString();
        // Follow's class loader lets the nested object be found; if a null Follow was written,
        // follow becomes null here.
        follow = p.readParcelable(follow.getClass().getClassLoader());
        avatar = p.readString();
        address = p.readString();
        points = p.readInt();
        // Stored as an int: 1 means checked in today, anything else means not.
        checkedIn = p.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(nickname);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeString(description);
        // The flags are passed on so the nested Follow is written in the same context as this
        // user.
        dest.writeParcelable(follow, flags);
        dest.writeString(avatar);
        dest.writeString(address);
        dest.writeInt(points);
        // Booleans go out as 1 or 0 to match the int read back in readFromParcel.
        dest.writeInt(checkedIn ? 1 : 0);
    }

    /**
     * @return 是否绑定过邮箱或手机
     */
    public boolean hasAccountBinding() {
        // Only the mail and the phone count; the social accounts are ignored here.
        return !TextUtils.isEmpty(email) || !TextUtils.isEmpty(phone);
    }

    public boolean hasPassword() {
        return passwordSet;
    }

    public void setHasPassword(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public SocialUser getWeiboUser() {
        return weiboUser;
    }

    public void setWeiboUser(SocialUser weiboUser) {
        this.weiboUser = weiboUser;
    }

    public SocialUser getQqUser() {
        return qqUser;
    }

    public void setQqUser(SocialUser qqUser) {
        this.qqUser = qqUser;
    }

    public SocialUser getWeixinUser() {
        return weixinUser;
    }

    public void setWeixinUser(SocialUser weixinUser) {
        this.weixinUser = weixinUser;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }
}
