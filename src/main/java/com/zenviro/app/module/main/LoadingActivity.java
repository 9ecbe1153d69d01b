/*
 * Launch screen that shows a cached banner image for a short countdown before it opens
 * MainActivity. initView reads the cached Banner. With no banner it leaves after one second;
 * otherwise Picasso loads the image file, and LaunchImageCallback starts the countdown or the
 * one-second exit. The countdown runs through CountdownHandler: each delayed message calls
 * tickCountdown, which shows remainingSeconds and lowers it until it drops below zero. goToMain
 * and the countdown steps check isFinishing, so late ticks or delayed runnables do nothing once
 * the activity is finishing.
 */
package com.zenviro.app.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.api.StartupApi;
import com.zenviro.app.data.bean.Banner;
import com.zenviro.app.logging.Logger;

import java.io.File;

public class LoadingActivity extends BaseActivity implements View.OnClickListener {
    ImageView launchImage;
    LinearLayout skipLayout;
    private TextView countdownView;
    private final int countdownSeconds = 5;
    /**
     * Stays -1 until startCountdown sets it; scheduleTick leaves through goToMain once it is below
     * zero.
     */
    private int remainingSeconds = -1;
    private Banner banner;
    Handler handler = new CountdownHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.act_loading;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setWindowOption(false);
        Intent intent = getIntent();
        // An already running task was brought to front: skip the launch screen
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            initWindow();
            launchImage = (ImageView) findViewById(R.id.iv_act);
            countdownView = (TextView) findViewById(R.id.tv_count);
            skipLayout = (LinearLayout) findViewById(R.id.ll_skip);
            skipLayout.setOnClickListener(this);
            launchImage.setOnClickListener(this);
            StartupApi api = new StartupApi();
            banner = api.loadCachedBanner();
            if (banner == null) {
                skipAfterDelay();
            } else {
                findViewById(R.id.iv_logo).setVisibility(View.GONE);
                Logger.debug(getClass(), banner.getImageUrl());
                Picasso.with(this).load(new File(banner.getImageUrl())).into(launchImage, new LaunchImageCallback(this));
            }
        }
    }

    /**
     * Starting at 4 gives ticks one second apart that show 4, 3, 2, 1 and 0. After 0 the value is
     * -1 and goToMain runs, about five seconds after the image appeared.
     */
    final void startCountdown() {
        if (!isFinishing()) {
            remainingSeconds = countdownSeconds - 1;
            scheduleTick();
        }
    }

    /**
     * Shows the current value first, then lowers it and schedules the next step.
     */
    final void tickCountdown() {
        if (!isFinishing()) {
            countdownView.setText("" + remainingSeconds);
            remainingSeconds--;
            scheduleTick();
        }
    }

    private void scheduleTick() {
        if (!isFinishing()) {
            if (remainingSeconds >= 0) {
                // CountdownHandler does not read the message code, so every delivered message
                // advances the countdown one step.
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                goToMain();
            }
        }
    }

    /**
     * Runs when the banner image is tapped. MainActivity is started first so it sits beneath the
     * banner's target screen. When the action builds no intent, only MainActivity opens.
     */
    private void openBanner() {
        startActivity(new Intent(this, MainActivity.class));
        Intent intent = banner.getAction().buildIntent(this);
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        finish();
    }

    /**
     * A new Handler on the calling thread posts GoToMainRunnable after 1000 ms. This runs when
     * there is no cached banner or when the image fails to load.
     */
    final void skipAfterDelay() {
        new Handler().postDelayed(new GoToMainRunnable(this), 1000);
    }

    /**
     * The isFinishing guard stops the skip button, the countdown and the delayed runnable from
     * starting MainActivity twice.
     */
    final void goToMain() {
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view hierarchy so the launch image can be released
        setContentView(new View(this));
    }

    @Override
    public void onClick(View v) {
        // ll_skip leaves at once, while tapping the banner image iv_act opens the banner's action.
        switch (v.getId()) {
            case R.id.ll_skip:
                goToMain();
                break;
            case R.id.iv_act:
                openBanner();
                break;
        }
    }
}
