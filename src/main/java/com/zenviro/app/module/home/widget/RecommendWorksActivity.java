/*
 * Screen for one recommendation category's full list, chosen by the TYPE_KEY extra. The title is
 * the recommend string followed by the blog string for blog and by the works string for any other
 * type, and the extra is forwarded to RecommendWorksFragment.
 */
package com.zenviro.app.module.home.widget;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;

/**
 * @des 展示推荐作品列表显示
 */
public class RecommendWorksActivity extends BaseActivity {

    public static final String TYPE_KEY = "type";

    @Override
    protected int getLayoutId() {
        return R.layout.act_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The caller must supply TYPE_KEY, as RecommendMoreClickListener does; without it type is
        // null and the equals call throws.
        String type = getIntent().getStringExtra(TYPE_KEY);
        String title = type.equals("blog") ?
                getString(R.string.base_blog) : getString(R.string.base_works);
        title = getString(R.string.home_recommend) + title;
        setTitle(title);

        if (savedInstanceState == null) {
            RecommendWorksFragment fragment = RecommendWorksFragment.newInstance(type);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, fragment)
                    .commit();
        }
    }
}
