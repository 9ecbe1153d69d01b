/*
 * Parcelable factory for Action: createFromParcel passes the parcel through createAction to the
 * Action(Parcel) constructor, and newArray returns a new Action array of the requested size with
 * every slot null.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionCreator implements Parcelable.Creator {
    ActionCreator() {
    }

    public Action createFromParcel(Parcel source) {
        return createAction(source);
    }

    public Action createAction(Parcel source) {
        return new Action(source);
    }

    public Action[] newArray(int size) {
        return createActionArray(size);
    }

    public Action[] createActionArray(int size) {
        return new Action[size];
    }
}
