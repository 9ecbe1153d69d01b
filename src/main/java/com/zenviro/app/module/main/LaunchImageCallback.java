/*
 * Picasso callback for the launch image. On success it reveals the image and the skip button and
 * starts the countdown. On error it logs and falls back to leaving after one second.
 */
package com.zenviro.app.module.main;

import android.view.View;

import com.squareup.picasso.Callback;
import com.zenviro.app.logging.Logger;

class LaunchImageCallback implements Callback {
    final LoadingActivity activity;

    LaunchImageCallback(LoadingActivity loadingActivity) {
        activity = loadingActivity;
    }

    @Override
    public void onSuccess() {
        activity.launchImage.setVisibility(View.VISIBLE);
        activity.skipLayout.setVisibility(View.VISIBLE);
        activity.startCountdown();
    }

    @Override
    public void onError() {
        Logger.error(getClass(), "load launch image error");
        activity.skipAfterDelay();
    }
}
