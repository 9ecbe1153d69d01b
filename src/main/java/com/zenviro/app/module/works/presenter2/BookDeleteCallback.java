/*
 * Handles the reply to a book delete started by BookPresenter: success tells the view the action
 * is done, an error shows the message as a toast, and completion hides loading.
 */
package com.zenviro.app.module.works.presenter2;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

class BookDeleteCallback implements ResponseCallback {
    final BookPresenter presenter;

    BookDeleteCallback(BookPresenter presenter) {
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
