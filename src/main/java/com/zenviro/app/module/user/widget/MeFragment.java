/*
 * Shows either a profile summary for the logged-in user or a login prompt, plus an unread-message
 * dot and a set of entries that open other screens. Every redraw path (initViews, onPageVisible,
 * onPageRefresh, LoginEvent and onLoginStateChanged) rebuilds the screen from UserSession through
 * updateLoginView, so the fragment keeps no user copy of its own. The UserStatsPresenter made in
 * onCreate handles check-in and, on resume, refresh for a logged-in user, and it calls back
 * through the MeView methods at the end. Several list entries open only after Navigator.needLogin
 * passes, while settings, points rules, messages, drafts and login open directly.
 */
package com.zenviro.app.module.user.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.event.DotEvent;
import com.zenviro.app.event.LoginEvent;
import com.zenviro.app.data.MessageCount;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.draft.widget.DraftActivity;
import com.zenviro.app.module.message.widget.MessageTipActivity;
import com.zenviro.app.module.point.PointRulesActivity;
import com.zenviro.app.module.settings.SettingActivity;
import com.zenviro.app.module.user.presenter.UserStatsPresenter;
import com.zenviro.app.module.user.view.MeView;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;
import com.zenviro.app.module.user.widget.mylist.MyCollectListActivity;
import com.zenviro.app.module.user.widget.mylist.MyCommentListActivity;
import com.zenviro.app.module.user.widget.mylist.MyFavListActivity;
import com.zenviro.app.module.user.widget.mylist.MyTopicAnswerListActivity;
import com.zenviro.app.module.user.widget.mylist.UserInteractionListActivity;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseFragment implements View.OnClickListener, MeView {

    /**
     * Unread-message marker; its visibility follows MessageCount.hasUnread each time updateDotView
     * runs.
     */
    private View dotView;
    /**
     * updateLoginView shows one of these two layouts and hides the other, depending on
     * UserSession.isLoggedIn.
     */
    private LinearLayout loginLayout;
    private LinearLayout personalLayout;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView signInView;
    private TextView pointView;
    /**
     * Created in onCreate, so it exists before onResume or any click can reach it; it receives
     * this fragment as its MeView.
     */
    private UserStatsPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserStatsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_me;
    }

    /**
     * Routes the title icon and every clickable entry to the shared onClick, then draws the dot
     * and the login state once so the page is filled in as soon as its views exist.
     */
    @Override
    protected void initViews(View layout) {
        //title
        layout.findViewById(R.id.iv_left).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.tv_title)).setText(R.string.user_me);
        // The right title icon is turned into the settings button; the content description gives
        // it an accessible label, and its clicks land in the iv_right case.
        ImageView rightView = (ImageView) layout.findViewById(R.id.iv_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setImageResource(R.mipmap.settings);
        rightView.setContentDescription(getString(R.string.setting));
        rightView.setOnClickListener(this);

        dotView = layout.findViewById(R.id.dot);
        loginLayout = (LinearLayout) layout.findViewById(R.id.ll_login);
        personalLayout = (LinearLayout) layout.findViewById(R.id.ll_personal);

        pointView = (TextView) layout.findViewById(R.id.tv_point);
        signInView = (TextView) layout.findViewById(R.id.tv_signin);
        avatarView = (CircleImageView) layout.findViewById(R.id.iv_user_icon);
        nameView = (TextView) layout.findViewById(R.id.tv_name);
        loginLayout.setOnClickListener(this);
        pointView.setOnClickListener(this);
        signInView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        layout.findViewById(R.id.tv_attention).setOnClickListener(this);
        layout.findViewById(R.id.tv_shield).setOnClickListener(this);
        layout.findViewById(R.id.tv_fav).setOnClickListener(this);
        layout.findViewById(R.id.tv_comment).setOnClickListener(this);
        layout.findViewById(R.id.tv_collect).setOnClickListener(this);
        layout.findViewById(R.id.tv_message).setOnClickListener(this);
        layout.findViewById(R.id.tv_topic).setOnClickListener(
                this);
        layout.findViewById(R.id.tv_draft).setOnClickListener(this);

        updateDotView();
        updateLoginView();
    }

    /**
     * Reads the session on every call. When logged in it shows the profile block, loads the avatar
     * and nickname, and fills in points and sign-in state. When logged out it only swaps in the
     * login prompt and leaves the hidden block's old contents as they were.
     */
    private void updateLoginView() {
        if (UserSession.isLoggedIn()) {
            personalLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            User user = UserSession.getUser();
            ImageLoader.loadAvatar(getActivity(), user, avatarView);
            nameView.setText(user.getNickname());
            updatePointView(user);
        } else {
            personalLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The points value is formatted into the user_point string resource. Once isCheckedIn is true,
     * the sign-in button is relabelled and disabled, so its click and presenter.checkIn cannot
     * fire again until a later redraw sees isCheckedIn false.
     */
    private void updatePointView(User user) {
        pointView.setText(getString(R.string.user_point, user.getPoints()));
        if (user.isCheckedIn()) {
            signInView.setText(R.string.user_signin_yet);
            signInView.setEnabled(false);
        } else {
            signInView.setText(R.string.user_signin);
            signInView.setEnabled(true);
        }
    }

    /**
     * Both page visibility and refresh redraw only from local state (message count and session)
     * and do not call the presenter.
     */
    @Override
    protected void onPageVisible() {
        updateDotView();
        updateLoginView();
    }

    @Override
    protected void onPageRefresh() {
        updateDotView();
        updateLoginView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id with no matching case is ignored.
        switch (v.getId()) {
            case R.id.iv_right:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.tv_comment:
                // The list opens only when Navigator.needLogin returns false; the same gate guards
                // follow, shield, favourites, topic answers and collections.
                if (!Navigator.needLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), MyCommentListActivity.class));
                }
                break;
            case R.id.iv_user_icon:
                Navigator.openUserPage(getActivity(), UserSession.getUser().getUserId());
                break;
            case R.id.tv_point:
                startActivity(new Intent(getActivity(), PointRulesActivity.class));
                break;
            case R.id.tv_signin:
                // Tapping sign-in checks the user in. The result returns through refreshUserInfo.
                presenter.checkIn();
                break;
            case R.id.ll_login:
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), MessageTipActivity.class));
                break;
            case R.id.tv_attention:
                if (!Navigator.needLogin(getActivity())) {
                    // Follow and shield share UserInteractionListActivity; the "type" extra picks
                    // the list, TYPE_FOLLOW here and TYPE_SHIELD in the next case.
                    Intent intent = new Intent(getActivity(), UserInteractionListActivity.class);
                    intent.putExtra("type", UserInteractionListActivity.TYPE_FOLLOW);
                    startActivity(intent);
                }
                break;
            case R.id.tv_shield:
                if (!Navigator.needLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), UserInteractionListActivity.class);
                    intent.putExtra("type", UserInteractionListActivity.TYPE_SHIELD);
                    startActivity(intent);
                }
                break;
            case R.id.tv_fav:
                if (!Navigator.needLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), MyFavListActivity.class));
                }
                break;
            case R.id.tv_topic:
                if (!Navigator.needLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), MyTopicAnswerListActivity.class));
                }
                break;
            case R.id.tv_collect:
                if (!Navigator.needLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), MyCollectListActivity.class));
                }
                break;
            case R.id.tv_draft:
                startActivity(new Intent(getActivity(), DraftActivity.class));
                break;
        }
    }

    /**
     * When logged in, the presenter is asked to refresh and the view is not redrawn here. When
     * logged out there is nothing to fetch, so the login prompt is drawn directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            presenter.refresh();
        } else {
            updateLoginView();
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly; the event's contents are not
     * read, because the dot is recomputed from MessageCount.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DotEvent event) {
        updateDotView();
    }

    private void updateDotView() {
        if (MessageCount.hasUnread()) {
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setVisibility(View.GONE);
        }
    }

    /**
     * A login or logout elsewhere redraws the whole profile area from the session, also on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LoginEvent event) {
        updateLoginView();
    }

    /**
     * Presenter callback for a login-state change; it does the same full redraw as a LoginEvent.
     */
    @Override
    public void onLoginStateChanged() {
        updateLoginView();
    }

    /**
     * Presenter callback after user data changes. It updates only the points and sign-in state,
     * not the avatar or nickname, and reads the user again from UserSession.
     */
    @Override
    public void refreshUserInfo() {
        updatePointView(UserSession.getUser());
    }
}
