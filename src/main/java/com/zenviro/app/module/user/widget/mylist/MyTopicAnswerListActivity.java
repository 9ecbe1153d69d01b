/*
 * Shows the answered-topics list. It sets the title and adds a MyTopicAnswerListFragment to
 * frame_content only on first creation; after recreation the fragment manager restores the earlier
 * fragment.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;

//  我回答的话题列表
public class MyTopicAnswerListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.act_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.user_me_topic);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, new MyTopicAnswerListFragment()).commit();
        }
    }
}
