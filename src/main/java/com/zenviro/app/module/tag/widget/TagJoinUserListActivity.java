/*
 * Hosts the member list of one tag. It reads the tag from the "tag" extra, shows the tag's name as
 * the title, and adds a TagJoinUserListFragment for the tag's id.
 */
package com.zenviro.app.module.tag.widget;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.Tag;

public class TagJoinUserListActivity extends BaseActivity {
    public static final String EXTRA_TAG = "tag";

    @Override
    protected int getLayoutId() {
        return R.layout.act_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Tag tag = getIntent().getParcelableExtra(EXTRA_TAG);

        if (tag == null) {
            return;
        }

        setTitleText(tag.getName());
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, TagJoinUserListFragment.newInstance(tag.getId()))
                    .commit();
        }
    }
}
