/*
 * Click handler for WebActivity's left header image; it closes the page by finishing the activity.
 */
package com.zenviro.app.module.web;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebActivity activity;

    BackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
