/*
 * Parcelable factory for SocialUser: createFromParcel passes the parcel through createSocialUser
 * to the SocialUser(Parcel) constructor, and newArray returns a new SocialUser array of the
 * requested size with null slots.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialUserCreator implements Parcelable.Creator {
    SocialUserCreator() {
    }

    public SocialUser createFromParcel(Parcel source) {
        return createSocialUser(source);
    }

    public SocialUser createSocialUser(Parcel source) {
        return new SocialUser(source);
    }

    public SocialUser[] newArray(int size) {
        return createSocialUserArray(size);
    }

    public SocialUser[] createSocialUserArray(int size) {
        return new SocialUser[size];
    }
}
