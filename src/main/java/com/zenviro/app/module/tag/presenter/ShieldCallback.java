/*
 * Handles the response to a shield or unshield request from TagDetailPresenter.toggleShield. It
 * keeps the tag's Follow and the muted state from before the request. On success it flips that
 * state and sends it to the view; on error it shows a toast.
 */
package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

class ShieldCallback implements ResponseCallback {
    final TagDetailPresenter presenter;
    final Follow follow;
    final boolean wasShielded;

    ShieldCallback(TagDetailPresenter presenter, Follow follow, boolean wasShielded) {
        this.presenter = presenter;
        this.follow = follow;
        this.wasShielded = wasShielded;
    }

    @Override
    public void onSuccess(boolean success, ApiResponse response) {
        // The inverse of the captured state is stored, so wasShielded false marks the tag muted.
        this.follow.setMuted(!this.wasShielded);
        this.presenter.view.showShielded(this.follow.isMuted());
    }

    @Override
    public void onComplete() {
        // hideLoading runs on completion regardless of outcome.
        this.presenter.view.hideLoading();
    }

    @Override
    public void onError(int responseCode, String error) {
        this.presenter.view.showToast(error);
    }
}
