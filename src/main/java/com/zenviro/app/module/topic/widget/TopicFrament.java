/*
 * Builds the topic screen: hides the back button and title divider, sets the title, and pairs a
 * tab bar with a pager holding two TopicListFragment pages, the hottest topics first and the
 * newest second.
 */
package com.zenviro.app.module.topic.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.adapter.TabPagerAdapter;
import com.zenviro.app.base.BaseFragment;

public class TopicFrament extends BaseFragment {

  private TabLayout tabLayout;
  private ViewPager viewPager;

  @Override
  protected int getLayoutId() {
    return R.layout.frg_topic;
  }

  @Override
  protected void initViews(View root) {
        /*
         * 设置标题
		 */
    root.findViewById(R.id.iv_left).setVisibility(View.GONE);
    root.findViewById(R.id.title_divider).setVisibility(View.GONE);
    TextView titleView = (TextView) root.findViewById(R.id.tv_title);
    titleView.setText(R.string.base_topic);

    tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
    viewPager = (ViewPager) root.findViewById(R.id.viewpager);

    // Pages are added in the same order as the tabs below, so the hottest list (isNewest false) is
    // page 0 and the newest (true) is page 1.
    TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
    adapter.addFragment(TopicListFragment.newInstance(false), getString(R.string.base_hotest));
    adapter.addFragment(TopicListFragment.newInstance(true), getString(R.string.base_newest));

    viewPager.setAdapter(adapter);

    tabLayout.addTab(tabLayout.newTab().setText(R.string.base_hotest));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.base_newest));
    // Links the tab bar to the pager so selecting a tab and swiping a page stay in step.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
  }
}
