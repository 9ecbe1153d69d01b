/*
 * Restyles UserActivity's title bar and slides its filter switch bar as the profile list scrolls,
 * both driven by the offset from getScrollOffset.
 */
package com.zenviro.app.module.user.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.zenviro.app.view.ViewHelper;
import com.zenviro.app.R;

class UserScrollListener implements AbsListView.OnScrollListener{

    final UserActivity activity;

    UserScrollListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int offset = activity.getScrollOffset(absListView);
        // Past the header height minus the switch bar height (480 px for a 600 px header and a 120
        // px bar), the title turns white with blue icons and shows the nickname; below that it
        // goes back to transparent with white icons.
        if (offset > activity.headerHeight - activity.switchLayout.getHeight()) {
            activity.titleBar.setBackgroundColor(Color.WHITE);
            activity.leftButton.setImageResource(R.mipmap.arrow_left_blue);
            activity.rightButton.setImageResource(R.mipmap.title_more);
            activity.titleDivider.setVisibility(View.VISIBLE);
            activity.titleText.setText(activity.user.getNickname());
            activity.titleText.setVisibility(View.VISIBLE);
        } else {
            activity.titleBar.setBackgroundColor(Color.TRANSPARENT);
            activity.leftButton.setImageResource(R.mipmap.arrow_left_white);
            activity.rightButton.setImageResource(R.mipmap.white_more);
            activity.titleDivider.setVisibility(View.GONE);
            activity.titleText.setVisibility(View.GONE);
        }

        // Switch bar follows the scroll until it sticks below the title bar
        int max = activity.headerHeight - activity.switchLayout.getHeight() - activity.titleBar.getHeight();
        // With a 150 px title bar, the switch bar moves up with the content until 330 px, then
        // stays just under the title bar.
        int result = offset;
        if (offset > max) {
            result = max;
        }
        activity.switchLayout.setTranslationY(-result);
    }

}
