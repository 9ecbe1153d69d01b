/*
 * Completes a follow or unfollow started by FollowPresenter.toggleFollow. wasFollowed is the state
 * captured before the request, so success sets its negation on the shared Follow object and the
 * view, then broadcasts the change. On error, the cached state stays as it was. onComplete hides
 * the loading shown by toggleFollow.
 */
package com.zenviro.app.module.works.presenter;

import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.util.Navigator;

class FollowCallback implements ResponseCallback {
    final boolean wasFollowed;
    final FollowPresenter presenter;
    final Follow follow;

    FollowCallback(FollowPresenter presenter, Follow follow, boolean wasFollowed) {
        this.presenter = presenter;
        this.follow = follow;
        this.wasFollowed = wasFollowed;
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        follow.setFollowing(!wasFollowed);
        presenter.view.setFollowed(!wasFollowed);
        Navigator.notifyFollowChanged();
    }

    @Override
    public void onComplete() {
        this.presenter.view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.view.showToast(message);
    }
}
