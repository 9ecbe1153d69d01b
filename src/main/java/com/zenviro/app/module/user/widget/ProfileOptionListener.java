/*
 * Routes the photo option dialog. The first item calls Navigator.pickPhoto, the second starts the
 * camera through Navigator.takePhoto, and any other index does nothing.
 */
package com.zenviro.app.module.user.widget;

import android.content.DialogInterface;

import com.zenviro.app.util.Navigator;

class ProfileOptionListener implements DialogInterface.OnClickListener {
    final UserProfileActivity activity;

    ProfileOptionListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Navigator.pickPhoto(activity);
        } else if (which == 1) {
            // Only the camera path returns a Uri, and that Uri is kept on the activity's photoUri
            // field.
            activity.photoUri =
                    Navigator.takePhoto(activity);
        }
    }
}
