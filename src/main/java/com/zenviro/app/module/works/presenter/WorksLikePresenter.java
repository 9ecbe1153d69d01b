package com.zenviro.app.module.works.presenter;

import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.base.BaseFragment;
import com.zenviro.app.data.api.FavoriteApi;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.module.works.view.WorksLikeView;
import com.zenviro.app.util.Navigator;

public class WorksLikePresenter {
    private FavoriteApi model;
    WorksLikeView view;

    public WorksLikePresenter(WorksLikeView view) {
        this.view = view;
        this.model = new FavoriteApi();
    }

    /**
     * Toggles favorite from the cached favorited flag: cancel if set, favorite otherwise. A null
     * works is ignored.
     */
    public void toggleLike(Works works) {
        if (works == null) {
            return;
        }
        // Skip the request when the user still has to log in (the gate opens the login screen).
        if (view instanceof BaseFragment && Navigator
                .needLogin(((BaseFragment) view).getActivity())) {
            return;
        }
        if (view instanceof BaseActivity && Navigator
                .needLogin((BaseActivity) view)) {
            return;
        }
        // showLoading is called before the request; the callback's onComplete calls hideLoading
        // afterwards.
        view.showLoading();
        Count count = works.getCount();
        boolean favorited = count.isFavorited();
        WorksLikeCallback callback = new WorksLikeCallback(this, works);

        if (favorited) {
            model.cancelFavorite(works.getWorksId(), callback);
        } else {
            model.favorite(works.getWorksId(), callback);
        }
    }
}
