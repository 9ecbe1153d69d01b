package com.zenviro.app.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The main screen's pager adapter: a TabPagerAdapter whose titles are page names.
 */
public class FragmentAdapter extends TabPagerAdapter {

    public FragmentAdapter(FragmentManager fm) {
        // Adds nothing of its own; pages come through addFragment.
        super(fm);
    }
}
