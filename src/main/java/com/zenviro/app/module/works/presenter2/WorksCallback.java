/*
 * Handles the reply to a work update started by WorksPresenter: success calls onActionDone on the
 * shared view, an error shows the message as a toast, and completion hides loading.
 */
package com.zenviro.app.module.works.presenter2;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

class WorksCallback implements ResponseCallback {
    final WorksPresenter presenter;

    WorksCallback(WorksPresenter presenter) {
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
