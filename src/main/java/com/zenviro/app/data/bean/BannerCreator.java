/*
 * Parcelable factory for Banner: createFromParcel passes the parcel through createBanner to the
 * Banner(Parcel) constructor, and newArray returns a new Banner array of the requested size with
 * every slot null.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerCreator implements Parcelable.Creator {
    BannerCreator() {
    }

    public Banner createFromParcel(Parcel source) {
        return createBanner(source);
    }

    public Banner createBanner(Parcel source) {
        return new Banner(source);
    }

    public Banner[] newArray(int size) {
        return createBannerArray(size);
    }

    public Banner[] createBannerArray(int size) {
        return new Banner[size];
    }
}
