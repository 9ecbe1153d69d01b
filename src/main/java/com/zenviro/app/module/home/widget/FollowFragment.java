/*
 * Hosts the follow tab: it places a FollowListFragment in its content frame and shows or hides a
 * tip bar above it. The tip state arrives as FollowEvent messages on the main thread, posted by
 * FollowListFragment after each load, so the two fragments hold no reference to each other. A
 * login or follow event shows the message and points the action button at the login or search
 * screen; an empty event hides the bar.
 */
package com.zenviro.app.module.home.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class FollowFragment extends BaseFragment {

    private LinearLayout tipLayout;
    private TextView tipText;
    private TextView actionButton;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_follow;
    }

    @Override
    protected void initViews(View view) {
        tipLayout = (LinearLayout) view.findViewById(R.id.ll_tip);
        tipText = (TextView) view.findViewById(R.id.tv_tip);
        actionButton = (TextView) view.findViewById(R.id.btn_action);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only on a fresh start; after a restore the fragment manager already holds the child
        // list, and replacing it would swap in a new, empty one.
        if (savedInstanceState == null) {
            FollowListFragment fragment = new FollowListFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, fragment)
                    .commit();
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(FollowEvent event) {
        int type = event.type;
        if(type == FollowEvent.TYPE_EMPTY){
            tipLayout.setVisibility(View.GONE);
        }else{
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(event.message);
            // A type other than the three constants shows the bar but keeps the button text and
            // listener from the previous event.
            if (type == FollowEvent.TYPE_LOGIN) {
                actionButton.setText(R.string.user_loginnow);
                actionButton.setOnClickListener(new LoginClickListener(this));
            } else if (type == FollowEvent.TYPE_FOLLOW) {
                actionButton.setText(R.string.home_to_follow);
                actionButton.setOnClickListener(new SearchClickListener(this));
            }
        }
    }

    /**
     * TYPE_EMPTY is the no-tip state, posted by hideTip when the list shows normally.
     */
    public static class FollowEvent {
        public static final int TYPE_LOGIN = 0x01;  // 未登录
        public static final int TYPE_FOLLOW = 0x02;  // 未关注
        public static final int TYPE_EMPTY = 0x03;  // 正常显示列表
        int type;
        String message;

        public FollowEvent(int type, String message) {
            this.type = type;
            this.message = message;
        }
    }
}
