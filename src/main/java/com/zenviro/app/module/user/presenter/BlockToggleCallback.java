package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

/**
 * The isFollow field holds the muted state from before the request.
 */
class BlockToggleCallback implements ResponseCallback {
    final UserPagePresenter owner;
    final Follow follow;
    final boolean isFollow;

    BlockToggleCallback(UserPagePresenter presenter, Follow follow, boolean isFollow) {
        this.owner = presenter;
        this.follow = follow;
        this.isFollow = isFollow;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        // Sets the opposite of the previous mute state, applied only after the call succeeds.
        follow.setMuted(!isFollow);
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
