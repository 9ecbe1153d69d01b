/*
 * Shows the commented-works list. It sets the title and adds a MyCommentListFragment to
 * frame_content only on first creation; after recreation the fragment manager restores the earlier
 * fragment.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;

//  我评论的创意列表
public class MyCommentListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.act_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.user_me_comment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, new MyCommentListFragment()).commit();
        }
    }
}
