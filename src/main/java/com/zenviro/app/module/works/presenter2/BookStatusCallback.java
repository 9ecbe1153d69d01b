package com.zenviro.app.module.works.presenter2;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

/**
 * Holds the completed state that was asked for, so it can be shown once the server accepts it.
 */
class BookStatusCallback implements ResponseCallback {
    final BookPresenter presenter;
    /**
     * Kept because the reply is not read, so the requested value has to be held here.
     */
    final boolean completed;

    BookStatusCallback(BookPresenter presenter, boolean completed) {
        this.presenter = presenter;
        this.completed = completed;
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        // Shows the stored request value. Nothing is read from the response.
        presenter.view.showCompleted(completed);
    }

    @Override
    public void onComplete() {
        // Hides the loading shown for the status request.
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Only the server message is shown. The shown state stays as it was.
        presenter.view.showToast(msg);
    }

}
