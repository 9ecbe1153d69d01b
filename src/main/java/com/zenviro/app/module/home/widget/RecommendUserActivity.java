/*
 * Screen for the full recommended-user list. It titles itself by joining two string resources and
 * places a RecommendUserFragment in the empty layout's content frame.
 */
package com.zenviro.app.module.home.widget;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;

/**
 * @des 推荐用户列表显示
 */
public class RecommendUserActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getString(R.string.home_recommend) +
                getString(R.string.user);
        setTitle(title);

        // Only on first creation, so a restored activity keeps the fragment the manager already
        // brought back.
        if (savedInstanceState == null) {
            RecommendUserFragment fragment = new RecommendUserFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, fragment)
                    .commit();
        }
    }
}
