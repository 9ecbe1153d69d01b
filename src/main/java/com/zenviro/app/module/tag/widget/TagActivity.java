/*
 * Screen for a single tag, opened with a Tag parcelable in the "tag" extra. It shows the name and
 * follow count at once, then asks TagDetailPresenter for the full tag and its members, and only
 * then reveals and wires the follow and shield buttons. Four TagFragment pages (all, works, blog
 * and topic) sit in a ViewPager tied to a TabLayout. Follow and shield clicks go through the
 * presenter, whose callbacks return through showFollowed and showShielded; while either state is
 * on, that button's update hides the other button.
 */
package com.zenviro.app.module.tag.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.adapter.TabPagerAdapter;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.module.search.widget.SearchActivity;
import com.zenviro.app.module.tag.presenter.TagDetailPresenter;
import com.zenviro.app.module.tag.view.TagDetailView;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.ViewHelper;
import com.zenviro.app.view.customview.FlowLayout;
import com.zenviro.app.view.dialog.ListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagActivity extends BaseActivity implements View.OnClickListener, TagDetailView{

    /**
     * Starts as the tag from the intent and is replaced by the loaded tag in showTag, so later
     * clicks act on the loaded follow and mute state.
     */
    private Tag tag;//Tag
    private FlowLayout usersLayout;
    private TextView nameView, followCountView;
    /**
     * Anchor view for the sort popup that opens when it is clicked.
     */
    TextView switchView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TagDetailPresenter tagPresenter;
    private TextView shieldButton, followButton;
    /**
     * Index of the chosen sort order: 0 hottest, 1 newest.
     */
    int selectedSort = 0;
    /**
     * Read in setupViewPager to give each TagFragment its first order; TagFragment loads the
     * hottest feed when it is false, the default.
     */
    boolean isNew;//是否是最新排列（如果是：true）
    @Override
    protected int getLayoutId() {
        return R.layout.act_tag;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a tag the method returns before any view is bound or listener set, and no
        // presenter is created.
        tag = getIntent().getParcelableExtra("tag");
        if (tag == null) {
            return;
        }
        //presenter
        tagPresenter = new TagDetailPresenter(this);
        //返回
        findViewById(R.id.iv_back).setOnClickListener(this);
        //名字
        nameView = (TextView) findViewById(R.id.tv_name);
        // The name from the intent's tag is shown before the detail request returns.
        nameView.setText(tag.getName());
        nameView.setOnClickListener(this);
        //转换开关
        switchView = (TextView) findViewById(R.id.tv_switch);
        switchView.setOnClickListener(this);
        //关注数
        followCountView = (TextView) findViewById(R.id.tv_joincnt);
        // The follow count label shows Follow.getFollowCount() from the tag in the intent; showTag
        // updates it after loading.
        followCountView.setText(getString(R.string.tag_followcnt, tag.getFollow().getFollowCount()));
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        //成员
        usersLayout = (FlowLayout) findViewById(R.id.fl_users);
        findViewById(R.id.ll_join).setOnClickListener(this);
        //viewpager adapter
        viewPager.setOffscreenPageLimit(4);
        setupViewPager(viewPager);
        //viewpage 和 tablaout 关联
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.base_all)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.base_works)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.base_blog)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.base_topic)));
        // After this call the tab titles come from the adapter, which holds the same titles as the
        // tabs added above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //屏蔽
        shieldButton = (TextView) findViewById(R.id.btn_shield);
        //关注
        followButton = (TextView) findViewById(R.id.btn_follow);
        //加载Tag
        tagPresenter.loadTag(tag.getId());
    }

    /**
     * viewpager adapter 处理
     * @param viewPager viewpager
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The first argument is the page index 0 to 3, which TagFragment turns into a feed type by
        // subtracting one; every page gets the same tag id and isNew order.
        adapter.addFragment(TagFragment.newInstance(0, tag.getId(),isNew), getString(R.string.base_all));
        adapter.addFragment(TagFragment.newInstance(1, tag.getId(),isNew), getString(R.string.base_works));
        adapter.addFragment(TagFragment.newInstance(2, tag.getId(),isNew), getString(R.string.base_blog));
        adapter.addFragment(TagFragment.newInstance(3, tag.getId(),isNew), getString(R.string.base_topic));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_name:
                // Tapping the name opens search with the tag name as the keyword;
                // overridePendingTransition(0, 0) makes the switch without animation.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("search_key", tag.getName());
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            // This button and the follow button only get this listener in showTag, so they respond
            // only after the tag has loaded.
            case R.id.btn_shield:
                tagPresenter.toggleShield(tag);
                break;
            case R.id.btn_follow:
                tagPresenter.toggleFollow(tag);
                break;
            case R.id.ll_join:
                // Passes the current tag, which may be the loaded one, under the "tag" key that
                // TagJoinUserListActivity reads as EXTRA_TAG.
                Intent it = new Intent(this, TagJoinUserListActivity.class);
                it.putExtra("tag", tag);
                startActivity(it);
                break;
            case R.id.tv_switch:
                showSortMenu(switchView);
                break;
            default:
                break;
        }
    }

    /**
     * 构建更多popMenu
     * @return 返回popMenu
     */
    private List<Map<String, String>> buildSortItems() {
        // Each row is a map with a single "name" key, the key the popup's SimpleAdapter binds; row
        // 0 is hottest and row 1 newest.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        //最热
        map.put("name", getString(R.string.base_hotest));
        list.add(map);
        // A new map is needed for the second row; reusing the first would leave both list entries
        // pointing at one map, and both would show the newest label.
        map = new HashMap<>();
        //最新
        map.put("name", getString(R.string.base_newest));
        list.add(map);
        return list;
    }

    /**
     * 显示POpMenu
     * @param anchorView the view
     */
    private void showSortMenu(View anchorView) {
        ListPopup popup = new ListPopup(this, anchorView);
        List<Map<String, String>> itemsData = buildSortItems();

        // Binds the "name" value of each map to the tv_name view of a popmenu_item row.
        SimpleAdapter popupAdapter = new SimpleAdapter(this,
                itemsData,
                R.layout.popmenu_item,
                new String[] {"name"},
                new int[] {R.id.tv_name});

        // The listener gets this activity, the same row list and the popup, so it can act on the
        // chosen row with access to the popup.
        popup.setOnItemClickListener(new TagSortItemClickListener(this, itemsData, popup));
        popup.setAdapter(popupAdapter);

        popup.show();
    }

    /**
     * 更新显示Tag
     * @param tag the tag
     */
    @Override
    public void showTag(Tag tag) {
        // A null tag leaves the screen and the stored tag unchanged, and the buttons stay as the
        // layout set them.
        if (tag != null) {
            // The count is shown from Follow.getFollowCount(), as in initView.
            followCountView.setText(getString(R.string.tag_followcnt, tag.getFollow().getFollowCount()));
            // Stored so that follow, shield and member-list clicks use the loaded state.
            this.tag = tag;

            // Both buttons are made visible first; the update calls below may then hide one of
            // them.
            shieldButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            shieldButton.setOnClickListener(this);
            followButton.setOnClickListener(this);

            // Shield is applied before follow, so the follow update sets the shield button's
            // visibility last.
            updateShieldButton(tag.getFollow().isMuted());
            updateFollowButton(tag.getFollow().isFollowing());
        }
    }

    @Override
    public void showMembers(List<User> users) {
        // Old member views are cleared first so that a repeated load does not stack rows.
        usersLayout.removeAllViews();
        // The parser gives null for a tag with no members.
        if (users != null) {
            for (final User user : users) {
                // Inflated against usersLayout with attachToRoot false, so it takes that parent's
                // layout params; it is added below with addView.
                View userView = getLayoutInflater().inflate(R.layout.item_find_user, usersLayout, false);
                ((TextView) userView.findViewById(R.id.tv_name)).setText(user.getNickname());
                ImageLoader.loadAvatar(this, user, (ImageView) userView.findViewById(R.id.iv_user));
                // Each row opens the page of its own user, which the anonymous listener captures
                // through the final loop variable.
                userView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openUserPage(TagActivity.this, user.getUserId());
                    }
                });
                usersLayout.addView(userView);
            }
        }
    }


    /**
     * 根据是否增加或取消关注而更改样式
     *
     * @param isFollowing whether has followed
     */
    private void updateFollowButton(boolean isFollowing) {
        ViewHelper.setFollowStyle(this.followButton, isFollowing);
        // Following hides the shield button, so a followed tag can't be shielded from this screen
        // until it is unfollowed.
        if (isFollowing) {
            shieldButton.setVisibility(View.GONE);
        } else {
            shieldButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关注或取消关注后，更改界面显示
     *
     * @param isFollowing whether followed
     */
    @Override
    public void showFollowed(boolean isFollowing) {
        // Called by FollowCallback after a successful request with the flipped state; the button
        // is updated before notifyTagStateChanged is sent.
        updateFollowButton(isFollowing);
        Navigator.notifyTagStateChanged();
    }

    /**
     * 更换屏蔽按钮样式
     *
     * @param isShielded whether shield
     */
    private void updateShieldButton(boolean isShielded) {
        ViewHelper.setShieldStyle(shieldButton, isShielded);
        // Mirror of updateFollowButton: shielding hides the follow button.
        if (isShielded) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载完成后，更改屏蔽按钮图标
     *
     * @param isShielded whether shield
     */
    @Override
    public void showShielded(boolean isShielded) {
        // Called by ShieldCallback after success with the flipped muted state, followed by the
        // same notifyTagStateChanged as the follow path.
        updateShieldButton(isShielded);
        Navigator.notifyTagStateChanged();
    }
}
