/*
 * Opens the detail screen for a tapped row of UserActivity's list, mapping the list position to an
 * index in activity.items.
 */
package com.zenviro.app.module.user.widget;

import android.view.View;
import android.widget.AdapterView;

import com.zenviro.app.logging.Logger;
import com.zenviro.app.util.Navigator;

class UserWorksClickListener implements AdapterView.OnItemClickListener {

    final UserActivity activity;

    UserWorksClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(getClass(), "position1:" + position);
        // With one header, tap position 1 becomes index 0 in activity.items.
        position -= activity.listView.getHeaderViewsCount();
        Logger.debug(getClass(), "position2:" + position);
        Navigator.openDetail(activity, activity.items.get(position));
    }

}
