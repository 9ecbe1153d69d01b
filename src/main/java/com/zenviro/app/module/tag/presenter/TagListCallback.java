package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.module.tag.view.TagListView;

/**
 * Callback for an unfollow or unshield request from TagListPresenter. On success it tells the list
 * view to remove the row at the position captured when the request was made. It hides the loading
 * indicator on error as well as on completion.
 */
class TagListCallback implements ResponseCallback {
    final TagListPresenter presenter;
    final int position;

    TagListCallback(TagListPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onSuccess(boolean success, ApiResponse response) {
        ((TagListView)presenter.view).onTagRemoved(this.position);
    }

    @Override
    public void onComplete() {
        // hideLoading runs on completion too, not only on error.
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int responseCode, String error) {
        presenter.view.hideLoading();
    }
}
