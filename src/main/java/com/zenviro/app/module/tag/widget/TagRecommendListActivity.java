package com.zenviro.app.module.tag.widget;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;

/**
 * Hosts the hot tag list: it sets the title and adds a TagRecommendListFragment to frame_content
 * on a fresh start, which the fragment manager restores after recreation.
 */
public class TagRecommendListActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.act_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.find_tags);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, new TagRecommendListFragment())
                    .commit();
        }
    }


}
