/*
 * Calls LoadingActivity.goToMain when run; skipAfterDelay posts it one second later.
 */
package com.zenviro.app.module.main;

class GoToMainRunnable implements Runnable {
    final LoadingActivity activity;

    GoToMainRunnable(LoadingActivity loadingActivity) {
        activity = loadingActivity;
    }

    @Override
    public void run() {
        activity.goToMain();
    }
}
