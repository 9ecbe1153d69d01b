/*
 * Shows one user's follow or fans list in a single UserListFragment, titled by whose list it is.
 * The type extra, fans by default, and the User passed under USER_KEY pick the list, and viewing
 * your own fans list also clears the fans message count. The user extra is read without a null
 * check for the title and for the fragment's user id.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.MessageCount;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.session.UserSession;

//  用户 粉丝 列表
public class UserListActivity extends BaseActivity {
    public static final String USER_KEY = "user";

    @Override
    protected int getLayoutId() {
        return R.layout.act_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The literal key matches UserListFragment.ARG_TYPE and
        // UserInteractionListActivity.TYPE_KEY.
        int type = getIntent().getIntExtra("type",
                UserListFragment.TYPE_FANS);
        User user = getIntent().getParcelableExtra(USER_KEY);
        // TYPE_SHIELD, or any other value, sets no title here.
        switch (type) {
            case UserListFragment.TYPE_FOLLOW:
                if (UserSession.isCurrentUser(user)) {
                    setTitleText(R.string.user_me_attention);
                } else {
                    setTitleText(getString(R.string.user_follow_list, user.getNickname()));
                }
                break;
            case UserListFragment.TYPE_FANS:
                if (UserSession.isCurrentUser(user)) {
                    // Cleared only when viewers open their own fans list.
                    MessageCount.clearCount("fans");
                    setTitleText(R.string.user_me_fans);
                } else {
                    setTitleText(getString(R.string.user_fans_list, user.getNickname()));
                }
                break;
        }

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, UserListFragment
                    .newInstance(type, user.getUserId())).commit();
        }
    }
}
