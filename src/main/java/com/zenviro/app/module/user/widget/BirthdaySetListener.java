/*
 * Passes the date chosen in a DatePickerDialog to the profile activity as a birthday, turning the
 * picker's zero-based month into a one-based one.
 */
package com.zenviro.app.module.user.widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
    final UserProfileActivity activity;

    BirthdaySetListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months run from 0 to 11, so a picked January arrives here as 0 and is shown
        // as 1.
        activity.showBirthday(year, monthOfYear + 1, dayOfMonth);
    }
}
