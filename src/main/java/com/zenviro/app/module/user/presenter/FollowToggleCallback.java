/*
 * Completes a follow toggle started by UserPagePresenter.toggleFollow. It adjusts the cached fan
 * count and the following flag on the shared Follow object, then reports the new state to the
 * view. Loading is hidden on completion, and errors show the message.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

class FollowToggleCallback implements ResponseCallback {
    final UserPagePresenter owner;
    final Follow follow;
    /**
     * The following state before the request: true means unfollow was sent.
     */
    final boolean isFollow;

    FollowToggleCallback(UserPagePresenter presenter, Follow follow, boolean isFollow) {
        this.owner = presenter;
        this.follow = follow;
        this.isFollow = isFollow;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        // The target id field holds the fans count.
        int fansCount = follow.getFansCount();
        // The user was following, so the unfollow succeeded and the count drops; otherwise the
        // follow succeeded and it rises.
        if (isFollow) {
            fansCount--;
        } else {
            fansCount++;
        }
        // Clamps the count at zero. For example, a stale count of 0 after an unfollow becomes -1
        // and is set back to 0.
        if (fansCount < 0) {
            fansCount = 0;
        }
        follow.setFansCount(fansCount);
        follow.setFollowing(!isFollow);
        owner.view.onFollowStateChanged(follow.isFollowing());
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
