package com.zenviro.app.module.message.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.event.DotEvent;
import com.zenviro.app.data.MessageCount;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.Navigator;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MessageTipActivity extends BaseActivity implements View.OnClickListener {
    private TextView commentView;
    private TextView favView;
    private TextView fansView;
    private TextView systemView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_message_tip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.user_me_message);
        findViewById(R.id.ll_comment).setOnClickListener(this);
        findViewById(R.id.ll_fav).setOnClickListener(this);
        findViewById(R.id.ll_fans).setOnClickListener(this);
        findViewById(R.id.ll_system).setOnClickListener(this);
        commentView = (TextView) findViewById(R.id.tv_comment);
        favView = (TextView) findViewById(R.id.tv_fav);
        fansView = (TextView) findViewById(R.id.tv_fans);
        systemView = (TextView) findViewById(R.id.tv_system);
        refreshCounts();
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_comment:
                if (!Navigator.needLogin(this)) {
                    Intent intent = new Intent(MessageTipActivity.this, MessageCommentActivity.class);
                    startActivity(intent);
                }
                return;
            case R.id.ll_fav:
                if (!Navigator.needLogin(this)) {
                    Intent intent = new Intent(MessageTipActivity.this, MessageFavActivity.class);
                    startActivity(intent);
                }
                return;
            case R.id.ll_fans:
                if (!Navigator.needLogin(this)) {
                    Navigator.openFans(this, UserSession.getUser());
                }
                return;
            case R.id.ll_system:
                if (Navigator.needLogin(this)) {
                }
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DotEvent event) {
        refreshCounts();
    }

    @Override
    protected void onPageResume() {
        refreshCounts();
    }

    @Override
    protected void onPageStart() {
        refreshCounts();
    }

    private void refreshCounts() {
        int commentCount = MessageCount.getCount("comment");
        if (commentCount > 0) {
            commentView.setVisibility(View.VISIBLE);
            commentView.setText("" + commentCount);
        } else {
            commentView.setVisibility(View.GONE);
        }

        int favCount = MessageCount.getCount("fav");
        if (favCount > 0) {
            favView.setVisibility(View.VISIBLE);
            favView.setText("" + favCount);
        } else {
            favView.setVisibility(View.GONE);
        }

        int fansCount = MessageCount.getCount("fans");
        if (fansCount > 0) {
            fansView.setVisibility(View.VISIBLE);
            fansView.setText("" + fansCount);
        } else {
            fansView.setVisibility(View.GONE);
        }
    }
}
