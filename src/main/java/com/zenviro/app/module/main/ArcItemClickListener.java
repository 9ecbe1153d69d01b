/*
 * Click listener for one arc menu item: it keeps the activity, the item's layout and its position,
 * and on click passes that layout and a new ArcMenuItemListener wrapping itself to arcMenu.a.
 */
package com.zenviro.app.module.main;

import android.view.View;
import android.widget.LinearLayout;

class ArcItemClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LinearLayout layout;
    final int index;

    ArcItemClickListener(MainActivity activity, LinearLayout layout, int index) {
        this.activity = activity;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.arcMenu.a(layout, new ArcMenuItemListener(this));
    }
}
