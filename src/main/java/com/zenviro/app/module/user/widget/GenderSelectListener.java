/*
 * Handles a tap in the gender choice dialog by storing a one-letter code and the matching label on
 * the profile activity.
 */
package com.zenviro.app.module.user.widget;

import android.content.DialogInterface;

class GenderSelectListener implements DialogInterface.OnClickListener {
    final UserProfileActivity activity;
    final String[] values;

    GenderSelectListener(UserProfileActivity activity, String[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 maps to "M" and any other index maps to "F", so values must list the option
        // meant as "M" first.
        activity.sexCode = which == 0 ? "M" : "F";
        activity.sexText.setText(values[which]);
    }
}
