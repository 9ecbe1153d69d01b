package com.zenviro.app.module.message.widget;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.MessageCount;

public class MessageCommentActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        MessageCount.clearCount("comment");
        setTitleText(R.string.user_me_message_comment_get);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, new MessageCommentFragment()).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_empty;
    }
}
