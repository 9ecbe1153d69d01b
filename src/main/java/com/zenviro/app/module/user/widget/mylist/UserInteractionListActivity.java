/*
 * Shows the current user's follow or shield relations in two tabs, tags and users, chosen by the
 * type extra. The same number goes to TagListFragment and to UserListFragment with the session
 * user id, so TYPE_FOLLOW and TYPE_SHIELD must keep the values UserListFragment uses for those
 * lists. The pager adapter supplies both pages, and setupWithViewPager ties the tab strip to it.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zenviro.app.R;
import com.zenviro.app.adapter.TabPagerAdapter;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.tag.widget.TagListFragment;

//  用户的 关注 屏蔽列表 进行管理
public class UserInteractionListActivity extends BaseActivity {
    public static final String TYPE_KEY = "type";
    public static final int TYPE_FOLLOW = 1; //  关注列表
    public static final int TYPE_SHIELD = 2; //  屏蔽列表
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_interaction;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without the extra the shield list is shown. A value other than 1 or 2 leaves the title
        // unset.
        type = getIntent().getIntExtra(TYPE_KEY, TYPE_SHIELD);
        switch (type) {
            case TYPE_FOLLOW:
                setTitleText(R.string.user_me_attention);
                break;
            case TYPE_SHIELD:
                setTitleText(R.string.user_me_shield);
                break;
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(TagListFragment.newInstance(type), getString(R.string.tag));
        adapter.addFragment(UserListFragment.newInstance(type, UserSession.getUserId()),
                getString(R.string.user));
        viewPager.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tag)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.user)));
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode shows both tabs at once instead of a scrolling strip.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
