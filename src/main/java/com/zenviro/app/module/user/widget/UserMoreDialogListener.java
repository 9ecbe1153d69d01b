/*
 * Handles the single entry of UserActivity's more menu without reading which. For the signed-in
 * user it opens UserProfileActivity; otherwise it calls Navigator.openReport with the shown user's
 * id.
 */
package com.zenviro.app.module.user.widget;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.Navigator;

class UserMoreDialogListener implements DialogInterface.OnClickListener {

    final UserActivity activity;

    UserMoreDialogListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (UserSession.isCurrentUser(activity.user)) {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            activity.startActivity(intent);
        } else {
            Navigator.openReport(activity, 2,
                    activity.user.getUserId());
        }
    }

}
