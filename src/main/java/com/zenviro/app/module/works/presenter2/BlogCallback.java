/*
 * Handles the reply to a blog delete started by BlogPresenter: success calls onActionDone on the
 * presenter's view, an error shows the message as a toast, and completion hides the loading
 * indicator.
 */
package com.zenviro.app.module.works.presenter2;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

class BlogCallback implements ResponseCallback {
    final BlogPresenter presenter;

    BlogCallback(BlogPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        presenter.view.onActionDone();
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String msg) {
        presenter.view.showToast(msg);
    }
}
