package com.zenviro.app.module.works.presenter2;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;

/**
 * Holds the favourite state that was asked for, so it can be shown once the server accepts it.
 */
class BookFavoriteCallback implements ResponseCallback {
    final BookPresenter presenter;
    final boolean isFavorite;

    BookFavoriteCallback(BookPresenter presenter, boolean isFavorite) {
        this.presenter = presenter;
        this.isFavorite = isFavorite;
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        // Shows the stored request value. Nothing is read from the response.
        presenter.view.showFavorite(isFavorite);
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
