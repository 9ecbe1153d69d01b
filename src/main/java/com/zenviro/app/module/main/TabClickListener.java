package com.zenviro.app.module.main;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Remembers the item's layout and index so the chosen item can be animated and then acted on.
 */
class TabClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LinearLayout layout;
    final int index;

    TabClickListener(MainActivity mainActivity, LinearLayout linearLayout, int i) {
        activity = mainActivity;
        layout = linearLayout;
        index = i;
    }

    @Override
    public void onClick(View arg0) {
        // The listener is passed with the layout so the action runs through the arc menu's item
        // callback.
        activity.arcMenu.a(layout, new ArcMenuItemListener(this));
    }
}
