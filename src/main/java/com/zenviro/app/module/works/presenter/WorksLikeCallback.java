/*
 * Applies the server's answer to a favorite or unfavorite from WorksLikePresenter.toggleLike. The
 * Count parsed from the response info replaces the work's count, the change is broadcast, and the
 * view receives count.isFavorited() rather than a locally flipped flag. Errors show a toast and
 * keep the old count.
 */
package com.zenviro.app.module.works.presenter;

import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.Navigator;

class WorksLikeCallback implements ResponseCallback {
    final WorksLikePresenter presenter;
    final Works works;

    WorksLikeCallback(WorksLikePresenter presenter, Works works) {
        this.presenter = presenter;
        this.works = works;
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        // 更新Work的count
        Count count = ModelParser.parseCount(response.getInfo());
        works.setCount(count);
        Navigator.notifyWorksChanged(works);

        // 更新view
        presenter.view.setLiked(count.isFavorited());
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showToast(message);
    }
}
