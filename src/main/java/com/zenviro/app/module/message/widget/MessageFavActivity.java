package com.zenviro.app.module.message.widget;

import android.os.Bundle;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.MessageCount;

public class MessageFavActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        MessageCount.clearCount("fav");
        setTitleText(R.string.user_me_message_fav_get);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, new MessageFavFragment()).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_empty;
    }
}
