package com.zenviro.app.module.works.presenter2;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

/**
 * The update-path callback. Its state handling matches WritePresenter: hideLoading on both success
 * and error, and nothing on complete.
 */
class WriteCallback implements ResponseCallback {
    final WritePresenter presenter;

    WriteCallback(WritePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        // Called before onActionDone so the busy state is cleared even if the view closes.
        presenter.view.hideLoading();
        presenter.view.onActionDone();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int errorCode, String msg) {
        presenter.view.hideLoading();
        presenter.view.showToast(msg);
    }
}
