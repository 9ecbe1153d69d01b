/*
 * Shows one user's profile page: a parallax header with avatar, counts, name and description above
 * a paged list of that user's items, plus follow and shield buttons when the profile is not the
 * signed-in user's. initView reads the user id and asks UserPagePresenter for the user, and
 * showUserInfo fills the header and then calls refreshList. The UserPageView callbacks
 * appendItems, onLastPage and onLoadComplete receive the list results. The fields page, items,
 * listType, user and the title-bar views are shared with the small listener classes in this
 * package, which read them or call back into refreshList, loadMore and getScrollOffset. user stays
 * null until showUserInfo runs, so onClick and showMoreMenu check for null first.
 */
package com.zenviro.app.module.user.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.user.WorksAdapter;
import com.zenviro.app.module.user.presenter.UserPagePresenter;
import com.zenviro.app.module.user.view.UserPageView;
import com.zenviro.app.module.user.widget.mylist.UserListActivity;
import com.zenviro.app.module.user.widget.mylist.UserListFragment;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.ViewHelper;
import com.zenviro.app.view.customview.parallaxscroll.ParallaxScollListView;
import com.zenviro.app.view.dialog.ListPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActivity extends BaseActivity
        implements View.OnClickListener, UserPageView {

    /**
     * Content filter passed to the presenter with each load; only the value 0 turns the adapter's
     * edit mode on in appendItems.
     */
    int listType = 0;

    /**
     * Backing list shared by WorksAdapter and UserWorksClickListener; appendItems replaces its
     * contents on page 1 and extends it on later pages.
     */
    List<Object> items = new ArrayList<>();

    ParallaxScollListView listView;
    private WorksAdapter adapter;

    private LinearLayout actionLayout;
    private TextView followButton;
    private TextView shieldButton;

    private LinearLayout noDataLayout;

    private View headerView;
    private int userId;

    private ImageView bgImage;
    private CircleImageView userIcon;
    private TextView fansCountText;
    private TextView followCountText;
    private TextView userNameText;
    private TextView userDescText;

    RelativeLayout switchLayout;
    TextView switchText;
    RelativeLayout titleBar;
    ImageView leftButton;
    ImageView rightButton;
    TextView titleText;
    View titleDivider;
    /**
     * Header height in pixels (200dp). getScrollOffset counts the header row as this tall, and
     * UserScrollListener uses it as the scroll range.
     */
    int headerHeight;

    /**
     * Next page to request. refreshList resets it to 1 and each appendItems call advances it by
     * one, so after the first page arrives loadMore asks for page 2.
     */
    protected int page = 1;

    /**
     * Null until showUserInfo runs.
     */
    User user;

    UserPagePresenter presenter;

    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.act_user;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Requires an Intent with extras; getInt yields 0 when "userId" is missing.
        this.userId = getIntent().getExtras().getInt("userId");

        headerHeight = (int) UiUtils.dpToPx(getResources(), 200f);

        initTitleBar();

        // Binds the header views as well, so fans, follow and the background image exist before
        // the presenter is created below.
        initListView();

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        switchLayout = (RelativeLayout) findViewById(R.id.ll_switch);
        switchText = (TextView) findViewById(R.id.tv_switch);
        switchText.setOnClickListener(this);

        actionLayout = (LinearLayout) findViewById(R.id.ll_action);
        shieldButton = (TextView) findViewById(R.id.btn_shield);
        followButton = (TextView) findViewById(R.id.btn_follow);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        // Hidden until appendItems finds the list empty.
        noDataLayout.setVisibility(View.GONE);

        // The presenter is created last, so every view the UserPageView callbacks touch is already
        // bound.
        presenter = new UserPagePresenter(this);
        presenter.loadUser(userId);
    }

    private void initTitleBar() {
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightButton.setVisibility(View.VISIBLE);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        titleDivider = findViewById(R.id.title_divider);
        titleText = (TextView) findViewById(R.id.tv_title);

        // Starts transparent over the header image; UserScrollListener switches it to white with
        // blue icons once the header scrolls away.
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleText.setVisibility(View.GONE);
        leftButton.setImageResource(R.mipmap.arrow_left_white);
        rightButton.setImageResource(R.mipmap.white_more);
        titleDivider.setVisibility(View.GONE);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initListView() {
        listView = (ParallaxScollListView) findViewById(R.id.layout_listview);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with the list as parent but not attached, so its layout params are built for
        // the list.
        headerView = inflater.inflate(R.layout.header_user_detail, listView, false);
        // The header is not selectable, but it still counts in item click positions;
        // UserWorksClickListener subtracts it.
        listView.addHeaderView(headerView, null, false);
        // Must run before setParallaxImageView below, which needs bgImage from the header.
        initHeaderViews(headerView);

        listView.setZoomRatio(1.0);
        listView.setParallaxImageView(bgImage);

        adapter = new WorksAdapter(this, items);

        listView.setAdapter(adapter);
        // The list's refresh and load-more events go to refreshList and loadMore.
        listView.setRefreshListener(new UserRefreshListener(this));
        listView.setOnItemClickListener(new UserWorksClickListener(this));

        listView.setScrollListener(new UserScrollListener(this));
    }

    // Approximate scroll distance, counting the header as headerHeight tall
    public int getScrollOffset(AbsListView view) {
        // Works from the first attached child only; with no children yet the offset is 0.
        View c = view.getChildAt(0);
        if (c == null) return 0;
        int top = c.getTop();
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int offset;
        // Position 0 is the header, so its top alone gives the distance: a top of -120 means 120
        // px scrolled.
        if (firstVisiblePosition == 0) {
            offset = -top;
        } else {
            // Below the header, adds headerHeight plus the first visible child's height for each
            // row above it, treating every row as that tall: first visible 3, height 150, top -40
            // gives 40 + 300 + headerHeight.
            offset = -top + c.getHeight() * (firstVisiblePosition-1) + headerHeight;
        }
        return offset;
    }

    private void initHeaderViews(View headerView) {
        userIcon = (CircleImageView) headerView.findViewById(R.id.iv_user_icon);
        fansCountText = (TextView) headerView.findViewById(R.id.tv_fanscnt);
        followCountText = (TextView) headerView.findViewById(R.id.tv_followcnt);
        userNameText = (TextView) headerView.findViewById(R.id.tv_user_name);
        userDescText = (TextView) headerView.findViewById(R.id.tv_user_desc);
        bgImage = (ImageView) headerView.findViewById(R.id.iv_bg);

        headerView.findViewById(R.id.ll_fans).setOnClickListener(this);
        headerView.findViewById(R.id.ll_follow).setOnClickListener(this);
    }

    private void initShieldButton() {
        // Needs user set; called only from showUserInfo after the field is assigned.
        updateShieldButton(user.getFollow().isMuted());
        shieldButton.setOnClickListener(new UserShieldClickListener(this));
    }

    private void initFollowButton() {
        updateFollowState(user.getFollow().isFollowing());
        followButton.setOnClickListener(new UserFollowClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fans:
                if (user != null) {
                    // Fans, the follow list and the filter popup do nothing until the user has
                    // loaded.
                    Navigator.openFans(this, user);
                }
                break;
            case R.id.ll_follow:
                if (user != null) {
                    Intent intent = new Intent(this, UserListActivity.class);
                    intent.putExtra("user", user);
                    intent.putExtra("type", UserListFragment.TYPE_FOLLOW);
                    startActivity(intent);
                }
                break;
            case R.id.tv_switch:
                if (user != null) {
                    showFilterPopup(switchText);
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                showMoreMenu();
                break;
        }
    }

    private void showMoreMenu() {
        if (user == null) return;

        String[] items;
        // There is one entry either way, so UserMoreDialogListener repeats the same session check
        // instead of reading the item index.
        if (UserSession.isCurrentUser(user)) {
            items = new String[] {
                    getString(R.string.user_profile_edit)
            };
        } else {
            items = new String[] {
                    getString(R.string.base_report)
            };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new UserMoreDialogListener(this));

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private List<Map<String, String>> buildFilterItems() {
        // Each row is a map whose "name" key SimpleAdapter binds to tv_name; the order is all,
        // works, blog, topic.
        List<Map<String, String>> data = new ArrayList<>();
        Map<String, String> map;

        map = new HashMap<>();
        map.put("name", getString(R.string.base_all));
        data.add(map);

        map = new HashMap<>();
        map.put("name", getString(R.string.base_works));
        data.add(map);

        map = new HashMap<>();
        map.put("name", getString(R.string.base_blog));
        data.add(map);

        map = new HashMap<>();
        map.put("name", getString(R.string.base_topic));
        data.add(map);

        return data;
    }

    private void showFilterPopup(View parent) {
        ListPopup popWindow = new ListPopup(this, parent);

        List<Map<String, String>> items = buildFilterItems();
        final SimpleAdapter adapter = new SimpleAdapter(this,
                items, R.layout.popmenu_item, new String[]{"name"},
                new int[]{R.id.tv_name});

        // The listener gets the same items list, so row positions line up with these maps.
        popWindow.setOnItemClickListener(new UserFilterClickListener(
                this, items, popWindow));
        popWindow.setAdapter(adapter);

        popWindow.show();
    }

    @Override
    public void showLoading() {
        // Callbacks arriving while the activity is finishing change nothing.
        if (!isFinishing()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfo(User user) {
        if (isFinishing()) return;

        this.user = user;
        if (user != null) {
            // Compares against the id from the Intent. The follow and shield row appears only on
            // other users' pages, and the list gets a 50dp bottom margin while that row is shown.
            if (!UserSession.isCurrentUserId(userId)) {
                actionLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                params.bottomMargin = (int) UiUtils.dpToPx(getResources(), 50f);

                initShieldButton();
                initFollowButton();
            }

            ImageLoader.loadAvatar(this, user, userIcon);
            fansCountText.setText(user.getFollow().getFansCount() + "");
            followCountText.setText(user.getFollow().getFollowCount() + "");
            userNameText.setText(user.getNickname());
            userDescText.setText(user.getDescription());

            // The list is first loaded only after the user arrives.
            refreshList();
        }
    }

    /**
     * Returns the list to its first-page state, then asks for page 1.
     */
    final void refreshList() {
        listView.resetLoadState();
        page = 1;
        presenter.loadFirstPage(userId, listType);
    }

    final void loadMore() {
        presenter.loadPage(userId, listType, page);
    }

    @Override
    public void appendItems(List<Object> list) {
        if (isFinishing()) return;

        // page is still 1 right after refreshList, so the first response replaces the old items
        // instead of adding to them.
        if (page == 1) items.clear();
        if (list != null) items.addAll(list);
        // An empty response on page 2 or later keeps earlier items, so the empty view shows only
        // when nothing at all is loaded.
        if (items.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setEditMode(listType == 0);
            adapter.notifyDataSetChanged();
            // Only a fresh first page jumps back to the top.
            if (page == 1) {
                listView.setSelection(0);
                listView.smoothScrollToPosition(0);
            }
        }
        // Advanced even when list is null or empty, so the next loadMore asks for the following
        // page.
        page++;
    }

    @Override
    public void onLoadComplete() {
        hideLoading();
        // Ends the list's refresh state once the request is over, whatever its outcome.
        listView.stopRefresh();
    }

    @Override
    public void onLastPage() {
        if (!isFinishing()) {
            // page is 1 only if no page has been appended since the last refresh, so the old items
            // are dropped and the list shows empty.
            if (page == 1) {
                items.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            listView.finishLoading();
        }
    }

    private void updateFollowState(boolean follow) {
        // Re-reads the fans count from user, so the count shown follows whatever the User holds at
        // this point.
        fansCountText.setText(user.getFollow().getFansCount() + "");
        // Following hides the shield button; not following brings it back.
        if (follow) {
            shieldButton.setVisibility(View.GONE);
        } else {
            shieldButton.setVisibility(View.VISIBLE);
        }
        ViewHelper.setFollowStyle(followButton, follow);
    }

    @Override
    public void onFollowStateChanged(boolean follow) {
        updateFollowState(follow);
        Navigator.notifyUserChanged();
    }

    @Override
    protected boolean hasActionBar() {
        // The activity uses the title bar from its own layout instead.
        return false;
    }

    private void updateShieldButton(boolean shield) {
        ViewHelper.setShieldStyle(shieldButton, shield);

        // Shielding hides the follow button and removes the 20dp gap that separates the two
        // buttons when both show.
        if (shield) {
            ((LinearLayout.LayoutParams) shieldButton.getLayoutParams()).rightMargin = 0;
            followButton.setVisibility(View.GONE);
        } else {
            ((LinearLayout.LayoutParams) shieldButton.getLayoutParams()).rightMargin =
                    (int) UiUtils.dpToPx(getResources(), 20f);
            followButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShieldStateChanged(boolean block) {
        updateShieldButton(block);
        Navigator.notifyUserChanged();
    }

}
