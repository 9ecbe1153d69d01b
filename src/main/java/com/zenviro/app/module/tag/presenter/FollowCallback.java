/*
 * Handles the response to a follow or unfollow request from TagDetailPresenter.toggleFollow. It
 * keeps the tag's Follow and the follow state from before the request. On success it flips that
 * state and sends it to the view; on error it shows the message as a toast.
 */
package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

class FollowCallback implements ResponseCallback {
    final TagDetailPresenter presenter;
    final Follow follow;
    final boolean wasFollowed;

    FollowCallback(TagDetailPresenter presenter, Follow follow, boolean wasFollowed) {
        this.presenter = presenter;
        this.follow = follow;
        this.wasFollowed = wasFollowed;
    }

    @Override
    public void onSuccess(boolean success, ApiResponse response) {
        // The new state is the inverse of the state captured before the request and is not read
        // from the response: wasFollowed true stores false.
        this.follow.setFollowing(!this.wasFollowed);
        this.presenter.view.showFollowed(this.follow.isFollowing());
    }

    @Override
    public void onComplete() {
        // hideLoading runs on every completion, success included.
        this.presenter.view.hideLoading();
    }

    @Override
    public void onError(int responseCode, String error) {
        this.presenter.view.showToast(error);
    }
}
