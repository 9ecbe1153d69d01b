/*
 * Hides the target's loading circle once Picasso finishes the height-fitted reload, whether it
 * succeeds or fails.
 */
package com.zenviro.app.module.gallery;

import android.view.View;

import com.squareup.picasso.Callback;

class HideLoadingCallback implements Callback {

    final ImageTarget target;

    HideLoadingCallback(ImageTarget target) {

        this.target = target;
    }

    @Override
    public void onSuccess() {

        target.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

        target.loadingView.setVisibility(View.GONE);

    }

}
