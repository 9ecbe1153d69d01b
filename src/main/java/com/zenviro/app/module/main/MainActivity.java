/*
 * Home screen with four pager pages (home, topic, find and me), a bottom tab bar, an arc menu of
 * writing shortcuts and an unread-message dot. Tab taps only move the ViewPager;
 * PageChangeListener then calls selectTab, so the pager decides which tab is highlighted. At
 * start-up it binds push for the account, refreshes the dot and asks MainPresenter for a version
 * notice. That notice arrives through showNotice and is shown at once or deferred to onResume.
 * Back must be pressed twice within two seconds to exit.
 */
package com.zenviro.app.module.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.capricorn.ArcMenu;
import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.adapter.FragmentAdapter;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.event.DotEvent;
import com.zenviro.app.data.MessageCount;
import com.zenviro.app.data.bean.VersionInfo;
import com.zenviro.app.logging.Logger;
import com.zenviro.app.module.find.widget.FindFragment;
import com.zenviro.app.module.home.widget.HomeFragment;
import com.zenviro.app.module.main.presenter.MainPresenter;
import com.zenviro.app.module.main.callback.NoticeCallback;
import com.zenviro.app.module.topic.widget.TopicFrament;
import com.zenviro.app.module.user.widget.MeFragment;
import com.zenviro.app.push.PushManager;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.dialog.UpdateDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener, NoticeCallback {
    private ViewPager viewPager;
    /**
     * Package-visible because ArcItemClickListener reaches it through its activity field.
     */
    ArcMenu arcMenu;

    private TextView homeTab;
    private TextView topicTab;
    private TextView findTab;
    private TextView meTab;
    /**
     * Shown only while MessageCount reports unread messages; it is refreshed at start-up, on login
     * change, when the account is ready and on each DotEvent.
     */
    private View unreadDot;
    /**
     * -1 means no tab is highlighted yet, so the first selectTab has nothing to clear.
     */
    private int currentTab = -1;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * A notice that arrived while the activity was neither started nor resumed; onResume shows it
     * and clears noticePending.
     */
    private VersionInfo notice;
    private boolean noticePending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setWindowOption(false);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        arcMenu = (ArcMenu) findViewById(R.id.arcmenu);

        homeTab = (TextView) findViewById(R.id.home);
        topicTab = (TextView) findViewById(R.id.topic);
        findTab = (TextView) findViewById(R.id.find);
        meTab = (TextView) findViewById(R.id.me);
        unreadDot = findViewById(R.id.dot);
        homeTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);
        findTab.setOnClickListener(this);
        // The me tab takes clicks through its rl_me container, which onClick matches, not through
        // the meTab text view.
        findViewById(R.id.rl_me).setOnClickListener(this);

        // Highlights home to match the pager's first page.
        selectTab(0);
        setupArcMenu();
        setupPager(viewPager);
        // With four pages, a limit of 3 keeps every page's fragment alive whichever page is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        refreshUnreadDot();
        // Called directly here, so push binding also runs at start-up and not only on later
        // onAccountReady calls.
        onAccountReady();
        requestNotice();
    }

    private void requestNotice() {
        new MainPresenter(this).loadNotice();
    }

    /**
     * Clears the previous tab's highlight, then highlights the given tab; indices 0 to 3 follow
     * the pager's page order. Example: going from 2 to 0 gives find its normal icon and gives home
     * its pressed icon.
     */
    void selectTab(int tab) {
        if (currentTab != -1) {
            updateTabState(false, currentTab);
        }
        currentTab = tab;
        updateTabState(true, currentTab);
    }

    /**
     * Sets the selected state and swaps the top drawable between the pressed and normal icons; an
     * index outside 0 to 3 changes nothing.
     */
    private void updateTabState(boolean active, int tab) {
        switch (tab) {
            case 0:
                homeTab.setSelected(active);
                homeTab.setCompoundDrawables(null, ImageLoader.getDrawable(active ? R.mipmap.tab_home_pressed : R.mipmap.tab_home_normal), null, null);
                break;
            case 1:
                topicTab.setSelected(active);
                topicTab.setCompoundDrawables(null, ImageLoader.getDrawable(active ? R.mipmap.tab_topic_pressed : R.mipmap.tab_topic_normal), null, null);
                break;
            case 2:
                findTab.setSelected(active);
                findTab.setCompoundDrawables(null, ImageLoader.getDrawable(active ? R.mipmap.tab_find_pressed : R.mipmap.tab_find_normal), null, null);
                break;
            case 3:
                meTab.setSelected(active);
                meTab.setCompoundDrawables(null, ImageLoader.getDrawable(active ? R.mipmap.tab_me_pressed : R.mipmap.tab_me_normal), null, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each id maps to a page from 0 to 3; any other id is ignored.
        switch (v.getId()) {
            case R.id.home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.topic:
                viewPager.setCurrentItem(1);
                break;
            case R.id.find:
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_me:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Builds one 40dp square labelled item per string: index 0 is works, 1 is blog and 2 is topic,
     * matching the cases in ArcMenuItemListener. The click listener goes on the TextView and
     * carries the wrapping layout, which it hands to arcMenu.a when tapped.
     */
    private void setupArcMenu() {
        String[] str = new String[]{getString(R.string.base_works), getString(R.string.base_blog), getString(R.string.base_topic)};
        int itemCount = str.length;
        int dimen = (int) UiUtils.dpToPx(getResources(), 40);

        for (int index = 0; index < itemCount; index++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER);
            TextView text = new TextView(this);
            text.setGravity(Gravity.CENTER);
            text.setText(str[index]);
            text.setTextColor(Color.WHITE);
            text.setBackgroundResource(R.drawable.btn_round_bg);
            layout.addView(text, dimen, dimen);
            text.setOnClickListener(new ArcItemClickListener(this, layout, index));
            arcMenu.a(layout, (View.OnClickListener) null);
        }
    }

    /**
     * The order here sets the indices used by selectTab and onClick: home 0, topic 1, find 2, me
     * 3.
     */
    private void setupPager(ViewPager viewPager) {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "home");
        adapter.addFragment(new TopicFrament(), "topic");
        adapter.addFragment(new FindFragment(), "find");
        adapter.addFragment(new MeFragment(), "me");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onLoginChanged() {
        refreshUnreadDot();
    }

    @Override
    protected void onAccountReady() {
        PushManager.bindAccount();
        refreshUnreadDot();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast. A second press at t+1500 ms exits, while one
        // at t+2500 ms shows the toast again and restarts the window. Presses exactly 2000 ms
        // apart still exit.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            UiUtils.showToast(this, R.string.home_exist_tip);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }

    /**
     * Delivered on the main thread, so the dot's visibility can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DotEvent event) {
        refreshUnreadDot();
    }

    private void refreshUnreadDot() {
        if (MessageCount.hasUnread()) {
            unreadDot.setVisibility(View.VISIBLE);
        } else {
            unreadDot.setVisibility(View.GONE);
        }
    }

    private void exitApp() {
        finish();
        exitApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing noticePending before showing keeps a deferred notice from appearing again on
        // later resumes.
        if (noticePending && notice != null) {
            noticePending = false;
            displayNotice(notice);
        }
    }

    @Override
    public void showNotice(VersionInfo info) {
        TMHApplication.AppStatus status = TMHApplication.getInstance().getAppStatus(this);
        Logger.debug(getClass(), "state:" + status);
        if (status != null) {
            Logger.debug(getClass(), "state:" + status.getState());
        }
        // Show the dialog only while the app is in a visible state, otherwise wait for onResume
        if (status == null || (status.getState() != TMHApplication.AppStatus.STATE_STARTED
                && status.getState() != TMHApplication.AppStatus.STATE_RESUMED)) {
            noticePending = true;
            this.notice = info;
        } else {
            displayNotice(info);
        }
    }

    private void displayNotice(VersionInfo info) {
        new UpdateDialog(this, info).show();
    }
}
