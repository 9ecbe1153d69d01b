package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.module.user.view.RemovableListView;

/**
 * Holds the list position of the changed row. On success that row is removed, and the view
 * must be a RemovableListView or the cast fails.
 */
class UserListCallback implements ResponseCallback {
    final UserRelationListPresenter owner;
    final int position;

    UserListCallback(UserRelationListPresenter presenter, int position) {
        this.owner = presenter;
        this.position = position;
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        ((RemovableListView) owner.view).removeItem(position);
    }

    @Override
    public void onComplete() {
        // Clears loading on both outcomes, so onSuccess and onError must not hide it as well.
        owner.view.hideLoading();
    }

    @Override
    public void onError(int code, String msg) {
        owner.view.showToast(msg);
    }
}
