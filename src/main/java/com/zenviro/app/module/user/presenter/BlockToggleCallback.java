/*
 * Completes a shield toggle started by UserPagePresenter.toggleBlock. On success it flips the
 * muted flag of the shared Follow from its pre-request value and reports the new state to the
 * view. Loading is hidden on completion, and errors show the message.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

/**
 * The wasMuted field holds the muted state from before the request.
 */
class BlockToggleCallback implements ResponseCallback {
    final UserPagePresenter owner;
    final Follow follow;
    final boolean wasMuted;

    BlockToggleCallback(UserPagePresenter presenter, Follow follow, boolean wasMuted) {
        this.owner = presenter;
        this.follow = follow;
        this.wasMuted = wasMuted;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        // It negates the captured value, not the current flag, so the result matches the request
        // that was sent: wasMuted true means unshield was called, which leaves muted false.
        follow.setMuted(!wasMuted);
        owner.view.onShieldStateChanged(follow.isMuted());
    }

    @Override
    public void onComplete() {
        owner.view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        owner.view.showToast(message);
    }
}
