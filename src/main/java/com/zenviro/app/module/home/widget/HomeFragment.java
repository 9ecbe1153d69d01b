/*
 * Sets up the home screen's tab bar. A TabPagerAdapter over the child fragment manager holds
 * FollowFragment first and RecommendFragment second, the ViewPager shows them, and
 * setupWithViewPager takes the tab titles from the adapter.
 */
package com.zenviro.app.module.home.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.adapter.TabPagerAdapter;
import com.zenviro.app.base.BaseFragment;

/**
 * Hosts the home tabs, "follow" and "recommend", as the topic tab hosts its lists.
 */
public class HomeFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.frg_home;
    }

    @Override
    protected void initViews(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // The child fragment manager scopes the tab fragments to this fragment's lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FollowFragment(), getString(R.string.base_follow));
        // The recommend title is trimmed here, while the activity titles concatenate the untrimmed
        // string.
        adapter.addFragment(new RecommendFragment(), getString(R.string.home_recommend).trim());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
